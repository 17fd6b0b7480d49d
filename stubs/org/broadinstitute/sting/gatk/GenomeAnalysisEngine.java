// A plain stand-in for GATK 2.x's GenomeAnalysisEngine, which no reachable registry serves.
package org.broadinstitute.sting.gatk;

public class GenomeAnalysisEngine {
}
