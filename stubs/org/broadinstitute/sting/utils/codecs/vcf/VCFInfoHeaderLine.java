// A plain stand-in for GATK 2.x's VCFInfoHeaderLine, which no reachable registry serves.
package org.broadinstitute.sting.utils.codecs.vcf;

public class VCFInfoHeaderLine {
    private final String id;
    /**
     * Count is only a fixed integer in this stub, while GATK's class also accepts a
     * VCFHeaderLineCount such as A, G or unbounded.
     */
    private final int count;
    private final VCFHeaderLineType type;
    private final String description;

    public VCFInfoHeaderLine(String id, int count, VCFHeaderLineType type, String description) {
        this.id = id;
        this.count = count;
        this.type = type;
        this.description = description;
    }

    public String toString() {
        return "INFO=<ID=" + id + ",Number=" + count + ",Type=" + type + ",Description=\"" + description + "\">";
    }
}
