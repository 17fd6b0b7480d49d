// A plain stand-in for GATK 2.x's VariantContext, which no reachable registry serves.
package org.broadinstitute.sting.utils.variantcontext;

public class VariantContext {
}
