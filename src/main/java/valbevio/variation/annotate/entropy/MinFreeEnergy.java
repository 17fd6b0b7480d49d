/*
 * Gives GATK an info-field annotation whose behaviour comes from Clojure functions in one
 * namespace, each named after a Java method with a leading dash. Class initialisation first
 * interns one Var per method, then loads the namespace so its definitions can bind those Vars.
 * Each method reads its Var when called, so redefining a function in the running namespace affects
 * the next call without reloading the class. The instance is passed as the first argument, and the
 * class holds no instance fields of its own.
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
 * Java entry point for the Clojure namespace valbevio.variation.annotate.mfe. Each method below looks
 * up a function there on every call. If that function is bound, it gets this instance plus the
 * original arguments. If not, the inherited behaviour runs.
 */
public class MinFreeEnergy extends InfoFieldAnnotation {
    
    /**
     * Interning only names each Var. It stays unbound until the namespace loaded below defines a
     * function with that exact name. If the name is never defined, the matching method falls back
     * to the superclass, or, for main, throws.
     */
    private static final Var mainVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-main");
    private static final Var initializeVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-initialize");
    private static final Var getKeyNamesVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-getKeyNames");
    private static final Var equalsVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-equals");
    private static final Var toStringVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-toString");
    private static final Var annotateVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-annotate");
    private static final Var cloneVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-clone");
    private static final Var hashCodeVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-hashCode");
    private static final Var getDescriptionsVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-getDescriptions");
    private static final Var annotateMapVariantContextVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-annotate-Map-VariantContext");
    private static final Var annotateRefMetaDataTrackerAnnotatorCompatibleReferenceContextMapVariantContextMapVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-annotate-RefMetaDataTracker-AnnotatorCompatible-ReferenceContext-Map-VariantContext-Map");
    private static final Var annotateRefMetaDataTrackerAnnotatorCompatibleReferenceContextMapVariantContextVar =
                    Var.internPrivate("valbevio.variation.annotate.mfe", "-annotate-RefMetaDataTracker-AnnotatorCompatible-ReferenceContext-Map-VariantContext");

    static {
        // This must run after the Var initialisers above, and static initialisers execute in
        // textual order. The path is looked up on the classpath. If loading throws, class
        // initialisation fails and the class cannot be used.
        RT.var("clojure.core", "load").invoke("/valbevio/variation/annotate/mfe");
    }

    public List getDescriptions() {
        Var v = getDescriptionsVar;
        // The binding check is repeated on every call, so a function defined after the class
        // loaded is still picked up.
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // The function's result is cast without checking its contents. A non-List value fails here
        // with ClassCastException, and nil comes back as null.
        if ( f != null ) return (List)f.invoke(this);
        return super.getDescriptions();
    }

    public int hashCode() {
        Var v = hashCodeVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // The function may return any Number. intValue keeps only the low 32 bits, so a returned
        // long 4294967297 (2^32 + 1) becomes hash code 1.
        if ( f != null ) return ((Number)f.invoke(this)).intValue();
        return super.hashCode();
    }

    public Object clone() throws CloneNotSupportedException {
        Var v = cloneVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // The result is returned as is, so the function alone decides whether a copy or this same
        // instance comes back.
        if ( f != null ) return f.invoke(this);
        return super.clone();
    }

    /**
     * The overload-specific function wins. The shared -annotate function covers every annotate
     * overload, and the inherited method runs only when neither is bound. Reached from here, the
     * shared function receives three arguments: this, perReadAlleleLikelihoodMap and vc.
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
        // The function must return a java.lang.Boolean. With nil, booleanValue throws
        // NullPointerException, and any other type fails the cast.
        if ( f != null ) return ((Boolean)f.invoke(this, obj)).booleanValue();
        return super.equals(obj);
    }

    public List getKeyNames() {
        Var v = getKeyNamesVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        if ( f != null ) return (List)f.invoke(this);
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
        // When the shared -annotate answers this overload it gets seven arguments. It gets six
        // from the overload below and three from the two-argument one, so one shared function has
        // to accept all three counts.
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
        // Here the shared function gets six arguments with no trailing likelihood map, so the
        // argument count is what tells these overloads apart.
        return (Map)f.invoke(this, tracker, walker, ref, stratifiedContexts, vc);
    }

    public void initialize(AnnotatorCompatible walker, GenomeAnalysisEngine engine, Set annotated) {
        Var v = initializeVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        if ( f != null ) {
            // Any return value is discarded. Once the function is bound, the superclass initialize
            // is skipped entirely.
            f.invoke(this, walker, engine, annotated);
        } else {
            super.initialize(walker, engine, annotated);
        }
    }

    public static void main(final String[] args) {
        final Var v = mainVar;
        IFn f = v.isBound() ? (IFn)v.get() : null;
        // applyTo spreads the array so each command-line string becomes its own argument. An empty
        // array yields a null seq, so the function is called with none.
        if( f != null ) f.applyTo( RT.seq(args) );
        else throw new UnsupportedOperationException("valbevio.variation.annotate.mfe/-main not defined");
    }
}
