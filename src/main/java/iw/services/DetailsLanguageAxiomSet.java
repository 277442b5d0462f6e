/*
 * Shows a language axiom set's registry fields with source links (type 5) and axiom links (type
 * 7). Any exception turns the whole body into the unreadable notice.
 */
package iw.services;

import iw.model.IWLanguageAxiomSet;

public class DetailsLanguageAxiomSet extends Details {

  public DetailsLanguageAxiomSet(int header, String value) {
    super(header, "Language Axiom Set " + value);
    try {
      IWLanguageAxiomSet las = IWLanguageAxiomSet.fromDAML(IWRegistry.getURI(6, value));
      registry(las);
      row("Source(s)", las.getSourceNames(), 5);
      row("Axiom(s)", las.getAxiomNames(), 7);
    } catch (Exception e) {
      unreadable("language axiom set", value);
    }
  }
}
