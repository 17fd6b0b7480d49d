(ns valbevio.variation.annotate.entropy
  (:import (org.broadinstitute.sting.utils.codecs.vcf VCFInfoHeaderLine VCFHeaderLineType)))

(defn -getKeyNames [this]
  ["ShannonEntropy"])

(defn -getDescriptions [this]
  [(VCFInfoHeaderLine. "ShannonEntropy" 1 VCFHeaderLineType/Float
                       "Shannon entropy in bits of the A, C, G and T composition of the reference around the variant")])

(defn -annotate
  ([this likelihoods vc] nil)
  ([this tracker walker ref contexts vc]
   (when ref
     (let [counts (vals (frequencies (filter #{\A \C \G \T} (.toUpperCase (String. (.getBases ref))))))
           n (double (reduce + counts))
           bits (- (reduce + (for [c counts :let [p (/ c n)]] (* p (/ (Math/log p) (Math/log 2))))))]
       {"ShannonEntropy" (format "%.2f" (+ 0.0 bits))})))
  ([this tracker walker ref contexts vc likelihoods]
   (-annotate this tracker walker ref contexts vc)))
