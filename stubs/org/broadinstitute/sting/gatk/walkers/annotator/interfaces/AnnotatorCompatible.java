// A plain stand-in for GATK 2.x's AnnotatorCompatible, which no reachable registry serves.
package org.broadinstitute.sting.gatk.walkers.annotator.interfaces;

public interface AnnotatorCompatible {
}
