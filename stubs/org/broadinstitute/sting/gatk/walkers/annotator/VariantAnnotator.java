// A plain stand-in that does GATK 2.x VariantAnnotator's part for these annotations and no more:
//   VariantAnnotator <reference.fasta> <variants.vcf> <annotation class>...
// writes the VCF to standard output, each annotation's header lines before #CHROM and its results
// on each record's INFO, from the reference 50 bases either side of the variant.
package org.broadinstitute.sting.gatk.walkers.annotator;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.broadinstitute.sting.gatk.GenomeAnalysisEngine;
import org.broadinstitute.sting.gatk.contexts.ReferenceContext;
import org.broadinstitute.sting.gatk.refdata.RefMetaDataTracker;
import org.broadinstitute.sting.gatk.walkers.annotator.interfaces.AnnotatorCompatible;
import org.broadinstitute.sting.gatk.walkers.annotator.interfaces.InfoFieldAnnotation;
import org.broadinstitute.sting.utils.variantcontext.VariantContext;

public class VariantAnnotator implements AnnotatorCompatible {
    private static final int WINDOW = 50;

    public static void main(String[] args) throws Exception {
        Map<String, StringBuilder> contigs = new HashMap<>();
        StringBuilder contig = null;
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            if (line.startsWith(">")) {
                contig = new StringBuilder();
                contigs.put(line.substring(1).trim().split("\\s+")[0], contig);
            } else if (contig != null) {
                contig.append(line.trim());
            }
        }
        VariantAnnotator walker = new VariantAnnotator();
        List<InfoFieldAnnotation> annotations = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            InfoFieldAnnotation annotation = (InfoFieldAnnotation) Class.forName(args[i]).getDeclaredConstructor().newInstance();
            // Gets an empty set of header lines, whereas GATK passes the input VCF's header lines
            // here.
            annotation.initialize(walker, new GenomeAnalysisEngine(), new HashSet());
            annotations.add(annotation);
        }
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            if (line.startsWith("#CHROM")) {
                for (InfoFieldAnnotation annotation : annotations)
                    for (Object headerLine : annotation.getDescriptions()) System.out.println("##" + headerLine);
            }
            if (line.startsWith("#") || line.isEmpty()) {
                System.out.println(line);
                continue;
            }
            String[] fields = line.split("\t", -1);
            StringBuilder bases = contigs.get(fields[0]);
            int pos = Integer.parseInt(fields[1]) - 1;
            String window = bases.substring(Math.max(0, pos - WINDOW), Math.min(bases.length(), pos + WINDOW + 1));
            ReferenceContext ref = new ReferenceContext(window.getBytes("US-ASCII"));
            StringBuilder info = new StringBuilder(".".equals(fields[7]) ? "" : fields[7]);
            for (InfoFieldAnnotation annotation : annotations) {
                // Each annotation gets an empty stratified-contexts map and a bare VariantContext.
                // GATK passes the record's variant and its per-sample read contexts, so
                // annotations here can only use the reference window.
                Map<String, Object> result = annotation.annotate(new RefMetaDataTracker(), walker, ref, new HashMap(), new VariantContext());
                if (result == null) continue;
                for (Map.Entry<String, Object> entry : result.entrySet())
                    info.append(info.length() == 0 ? "" : ";").append(entry.getKey()).append('=').append(entry.getValue());
            }
            fields[7] = info.length() == 0 ? "." : info.toString();
            System.out.println(String.join("\t", fields));
        }
        System.exit(0);
    }
}
