/*
 * Checks that MinFreeEnergy puts the folding energy of the reference bases under the MFE key as a
 * two-decimal string, and returns no map at all when it has no reference.
 */
package valbevio.variation.annotate.entropy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.utils.variantcontext.VariantContext;
import org.junit.Test;

/** Runs the RNAfold on PATH (stubs/ first under Surefire); asserts what ViennaRNA's would give too. */
public class MinFreeEnergyTest {
    private final MinFreeEnergy annotation = new MinFreeEnergy();

    /**
     * Uses the five-argument annotate with a reference made from the given bases. A value under
     * MFE that is not a String fails the test with a ClassCastException.
     */
    private String energyOf(String bases) {
        return (String) annotation.annotate(new RefMetaDataTracker(), null, new ReferenceContext(bases.getBytes()),
                                            new HashMap(), new VariantContext()).get("MFE");
    }

    @Test
    public void annotatesTheMinimumFreeEnergyOfTheReferenceBases() {
        // Four G-C pairs around a loop of four As can form a stem, so the energy must be below
        // zero.
        assertTrue(Double.parseDouble(energyOf("GGGGAAAACCCC")) < 0);
        // A run of As has no base pairs to form, so nothing lowers the energy from zero.
        assertEquals("0.00", energyOf("AAAAAAAAAAAA"));
        // In the stub, the two-argument form forwards a null reference.
        assertNull(annotation.annotate(new HashMap(), new VariantContext()));
        assertNull(annotation.annotate(new RefMetaDataTracker(), null, null, new HashMap(), new VariantContext()));
    }
}
