(ns valbevio.variation.annotate.mfe
  (:require [clojure.java.shell :refer [sh]])
  (:import (org.broadinstitute.sting.utils.codecs.vcf VCFInfoHeaderLine VCFHeaderLineType)))

(defn -getKeyNames [this]
  ["MFE"])

(defn -getDescriptions [this]
  [(VCFInfoHeaderLine. "MFE" 1 VCFHeaderLineType/Float
                       "Minimum free energy (kcal/mol) of the reference around the variant, folded by RNAfold")])

(defn -annotate
  ([this likelihoods vc] nil)
  ([this tracker walker ref contexts vc]
   (when ref
     (let [out (:out (sh "RNAfold" "--noPS" :in (String. (.getBases ref))))
           energy (Double/parseDouble (second (last (re-seq #"\(\s*(-?[0-9.]+)\)" out))))]
       {"MFE" (format "%.2f" (+ 0.0 energy))})))
  ([this tracker walker ref contexts vc likelihoods]
   (-annotate this tracker walker ref contexts vc)))
