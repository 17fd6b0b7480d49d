// A plain stand-in for GATK 2.x's RefMetaDataTracker, which no reachable registry serves.
package org.broadinstitute.sting.gatk.refdata;

public class RefMetaDataTracker {
}
