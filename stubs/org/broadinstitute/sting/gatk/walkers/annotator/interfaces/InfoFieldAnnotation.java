// A plain stand-in for GATK 2.x's InfoFieldAnnotation, which no reachable registry serves. The
// methods that GATK leaves abstract are called through super by the Java classes here, so their
// bodies throw AbstractMethodError, as the real host would at run time.
package org.broadinstitute.sting.gatk.walkers.annotator.interfaces;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.broadinstitute.sting.gatk.GenomeAnalysisEngine;
import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.utils.codecs.vcf.VCFInfoHeaderLine;
import org.broadinstitute.sting.utils.variantcontext.VariantContext;

public abstract class InfoFieldAnnotation {
    public Map<String, Object> annotate(Map perReadAlleleLikelihoodMap, VariantContext vc) {
        return annotate(null, null, null, null, vc, perReadAlleleLikelihoodMap);
    }

    public Map<String, Object> annotate(RefMetaDataTracker tracker, AnnotatorCompatible walker, ReferenceContext ref, Map stratifiedContexts, VariantContext vc) {
        return annotate(tracker, walker, ref, stratifiedContexts, vc, null);
    }

    public Map<String, Object> annotate(RefMetaDataTracker tracker, AnnotatorCompatible walker, ReferenceContext ref, Map stratifiedContexts, VariantContext vc, Map perReadAlleleLikelihoodMap) {
        throw new AbstractMethodError("annotate");
    }

    public List<String> getKeyNames() {
        throw new AbstractMethodError("getKeyNames");
    }

    public List<VCFInfoHeaderLine> getDescriptions() {
        throw new AbstractMethodError("getDescriptions");
    }

    public void initialize(AnnotatorCompatible walker, GenomeAnalysisEngine toolkit, Set headerLines) {
    }
}
