// A plain stand-in for GATK 2.x's ReferenceContext, which no reachable registry serves: it holds
// the reference bases that the host hands to an annotation.
package org.broadinstitute.sting.gatk.contexts;

public class ReferenceContext {
    private final byte[] bases;

    public ReferenceContext(byte[] bases) {
        this.bases = bases;
    }

    public byte[] getBases() {
        return bases;
    }
}
