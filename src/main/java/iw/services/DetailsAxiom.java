/*
 * Lists an axiom's registry fields, its KIF content kept preformatted, and its English
 * description, example and optimization parameter. Any failure while reading replaces all rows
 * with one unreadable notice.
 */
package iw.services;

import iw.model.IWAxiom;

public class DetailsAxiom extends Details {

  public DetailsAxiom(int header, String value) {
    super(header, "Axiom " + value);
    try {
      IWAxiom ax = IWAxiom.getAxiom(IWRegistry.getURI(7, value));
      registry(ax);
      row("Content", "<PRE>" + text(ax.getContentStr()) + "</PRE>");
      row("Description in English", text(ax.getEnglishDescription()));
      row("Example in English", text(ax.getEnglishExample()));
      row("Optimization parameter", text(ax.getOptimizationParam()));
    } catch (Exception e) {
      unreadable("axiom", value);
    }
  }
}
