/*
 * Plugs a GATK info-field annotation into a Clojure namespace. Each overridable method is
 * forwarded to a same-named function with a leading dash. Loading the class interns one Var per
 * method and then loads the namespace source that binds them. At call time each method checks its
 * Var again and passes the instance plus its own arguments, so functions redefined later take
 * effect without reloading. No instance fields exist; any per-annotation state would live on the
 * Clojure side.
 */
package valbevio.variation.annotate.entropy;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.broadinstitute.sting.gatk.GenomeAnalysisEngine;
import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.gatk.walkers.annotator.interfaces.AnnotatorCompatible;
import org.broadinstitute.sting.gatk.walkers.annotator.interfaces.InfoFieldAnnotation;
import org.broadinstitute.sting.utils.variantcontext.VariantContext;

/**
 * Java entry point for the Clojure namespace valbevio.variation.annotate.entropy. Every method below
 * resolves a function from that namespace at call time. A bound function receives this instance
 * followed by the caller's arguments; otherwise the superclass implementation answers.
 */
public class ShannonEntropy extends InfoFieldAnnotation {
    
    /**
     * Each Var is only named here and stays unbound until the namespace defines a matching
     * function. If it is left undefined, the instance method uses the superclass and main throws.
     */
    private static final Var mainVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-main");
    private static final Var initializeVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-initialize");
    private static final Var getKeyNamesVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-getKeyNames");
    private static final Var equalsVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-equals");
    private static final Var toStringVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-toString");
    private static final Var annotateVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-annotate");
    private static final Var cloneVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-clone");
    private static final Var hashCodeVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-hashCode");
    private static final Var getDescriptionsVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-getDescriptions");
    private static final Var annotateMapVariantContextVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-annotate-Map-VariantContext");
    private static final Var annotateRefMetaDataTrackerAnnotatorCompatibleReferenceContextMapVariantContextMapVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-annotate-RefMetaDataTracker-AnnotatorCompatible-ReferenceContext-Map-VariantContext-Map");
    private static final Var annotateRefMetaDataTrackerAnnotatorCompatibleReferenceContextMapVariantContextVar =
                    Var.internPrivate("valbevio.variation.annotate.entropy", "-annotate-RefMetaDataTracker-AnnotatorCompatible-ReferenceContext-Map-VariantContext");

    static {
        // Static initialisers run in source order, so every Var above already exists when the
        // namespace loads and can bind them. An exception during loading makes class
        // initialisation fail.
        RT.var("clojure.core", "load").invoke("/valbevio/variation/annotate/entropy");
    }

    public List getDescriptions() {
        Var v = getDescriptionsVar;
        // Because the Var is read on each call rather than cached, binding the function later
        // still takes effect.
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // The returned value is only cast to List. A non-List result throws ClassCastException,
        // while nil is returned as null.
        if ( f != null ) return (List)f.invoke(this);
        return super.getDescriptions();
    }

    public int hashCode() {
        Var v = hashCodeVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // Any Number is accepted, but intValue truncates to 32 bits. For example, a returned
        // 4294967298 (2^32 + 2) gives hash code 2.
        if ( f != null ) return ((Number)f.invoke(this)).intValue();
        return super.hashCode();
    }

    public Object clone() throws CloneNotSupportedException {
        Var v = cloneVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // No check is made on the returned object, so the function chooses whether to copy this
        // instance or return it.
        if ( f != null ) return f.invoke(this);
        return super.clone();
    }

    /**
     * Lookup order is the overload-specific function, then the shared -annotate, then the
     * superclass. The shared function is called here with three arguments: this,
     * perReadAlleleLikelihoodMap and vc.
     */
    public Map annotate(Map perReadAlleleLikelihoodMap, VariantContext vc) {
        Var v = annotateMapVariantContextVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        if ( f == null ) {
            v = annotateVar;
            f = v.isBound() ? (IFn)v.get() : null;
            if ( f == null ) return super.annotate(perReadAlleleLikelihoodMap, vc);
        }
        return (Map)f.invoke(this, perReadAlleleLikelihoodMap, vc);
    }

    public String toString() {
        Var v = toStringVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        if ( f != null ) return (String)f.invoke(this);
        return super.toString();
    }

    public boolean equals(Object obj) {
        Var v = equalsVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // A java.lang.Boolean is required. nil causes a NullPointerException on booleanValue, and
        // other types fail the cast.
        if ( f != null ) return ((Boolean)f.invoke(this, obj)).booleanValue();
        return super.equals(obj);
    }

    public List getKeyNames() {
        Var v = getKeyNamesVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        if ( f != null ) return (List)f.invoke(this);
        // As with descriptions, the result is cast unchecked, so a non-List value throws and nil
        // passes through as null.
        return super.getKeyNames();
    }

    public Map annotate(RefMetaDataTracker tracker, AnnotatorCompatible walker, ReferenceContext ref, Map stratifiedContexts, VariantContext vc, Map perReadAlleleLikelihoodMap) {
        Var v = annotateRefMetaDataTrackerAnnotatorCompatibleReferenceContextMapVariantContextMapVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        if ( f == null ) {
            v = annotateVar;
            f = v.isBound() ? (IFn)v.get() : null;
            if ( f == null ) return super.annotate(tracker, walker, ref, stratifiedContexts, vc, perReadAlleleLikelihoodMap);
        }
        // The shared fallback is invoked with seven arguments here. The five-context overload
        // passes six and the two-argument overload three, so a shared -annotate must accept each
        // of these counts.
        return (Map)f.invoke(this, tracker, walker, ref, stratifiedContexts, vc, perReadAlleleLikelihoodMap);
    }

    public Map annotate(RefMetaDataTracker tracker, AnnotatorCompatible walker, ReferenceContext ref, Map stratifiedContexts, VariantContext vc) {
        Var v = annotateRefMetaDataTrackerAnnotatorCompatibleReferenceContextMapVariantContextVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        if ( f == null ) {
            v = annotateVar;
            f = v.isBound() ? (IFn)v.get() : null;
            if ( f == null ) return super.annotate(tracker, walker, ref, stratifiedContexts, vc);
        }
        // This overload differs from the one above only by the missing likelihood map. The shared
        // function sees one argument fewer and can tell the two apart by that count.
        return (Map)f.invoke(this, tracker, walker, ref, stratifiedContexts, vc);
    }

    public void initialize(AnnotatorCompatible walker, GenomeAnalysisEngine engine, Set annotated) {
        Var v = initializeVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        if ( f != null ) {
            // The result of the function is ignored, and the superclass initialize does not run
            // while the function is bound.
            f.invoke(this, walker, engine, annotated);
        } else {
            super.initialize(walker, engine, annotated);
        }
    }

    public static void main(final String[] args) {
        final Var v = mainVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // Each array element is spread as a separate argument, and an empty array produces a null
        // seq, so the function gets no arguments. main has no superclass fallback, so an unbound
        // Var throws.
        if( f != null ) f.applyTo( RT.seq(args) );
        else throw new UnsupportedOperationException("valbevio.variation.annotate.entropy/-main not defined");
    }
}
