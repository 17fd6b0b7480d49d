/*
 * Checks ShannonEntropy's key name, its INFO header line, its entropy values to two decimals and
 * its null result without a reference. Each call goes through the annotate overloads as the stub
 * InfoFieldAnnotation forwards them.
 */
package valbevio.variation.annotate.entropy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;

import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.utils.variantcontext.VariantContext;
import org.junit.Test;

public class ShannonEntropyTest {
    private final ShannonEntropy annotation = new ShannonEntropy();

    private Object entropyOf(String bases) {
        return annotation.annotate(new RefMetaDataTracker(), null, new ReferenceContext(bases.getBytes()),
                                   new HashMap(), new VariantContext()).get("ShannonEntropy");
    }

    @Test
    public void annotatesTheEntropyOfTheReferenceBases() {
        assertEquals(Collections.singletonList("ShannonEntropy"), annotation.getKeyNames());
        // The stub VCFInfoHeaderLine.toString builds this prefix, so the annotation must declare a
        // count of 1 and the Float type.
        assertTrue(annotation.getDescriptions().get(0).toString().startsWith("INFO=<ID=ShannonEntropy,Number=1,Type=Float,"));
        // Only 2.00 shows that lowercase bases are counted with uppercase: four bases at 2/8 each
        // give -4·(1/4·log2 1/4) = 2. Eight distinct symbols would give 3.
        assertEquals("2.00", entropyOf("ACGTacgt"));
        assertEquals("0.00", entropyOf("AAAAAAAA"));
        // N must be left out: A and C at 2 each give 1. Counting N as a third symbol would give
        // log2 3 ≈ 1.58.
        assertEquals("1.00", entropyOf("AACCNN"));
        // The six-argument form, given an empty likelihood map, must agree with the five-argument
        // one.
        assertEquals("2.00", annotation.annotate(new RefMetaDataTracker(), null, new ReferenceContext("ACGT".getBytes()),
                                                 new HashMap(), new VariantContext(), new HashMap()).get("ShannonEntropy"));
    }

    @Test
    public void givesNothingWithoutAReference() {
        // The two-argument form reaches annotate with a null reference.
        assertNull(annotation.annotate(new HashMap(), new VariantContext()));
        assertNull(annotation.annotate(new RefMetaDataTracker(), null, null, new HashMap(), new VariantContext()));
    }
}
