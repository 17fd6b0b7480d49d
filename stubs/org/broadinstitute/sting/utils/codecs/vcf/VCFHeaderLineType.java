// A plain stand-in for GATK 2.x's VCFHeaderLineType, which no reachable registry serves.
package org.broadinstitute.sting.utils.codecs.vcf;

public enum VCFHeaderLineType {
    Float
}
