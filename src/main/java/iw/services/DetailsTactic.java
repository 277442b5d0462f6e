/*
 * Shows a tactic's registry fields, its axiom, a specification link into the WFF browser, its
 * English texts and its sources. A failure gives the unreadable notice.
 */
package iw.services;

import iw.model.IWTactic;

public class DetailsTactic extends Details {

  public DetailsTactic(int header, String value) {
    super(header, "Tactic " + value);
    try {
      IWTactic tc = IWTactic.getTactic(IWRegistry.getURI(8, value));
      String spec = text(tc.getWff());
      registry(tc);
      row("Axiom", tc.getAxiomName(), 7);
      // An unset specification gives an empty cell instead of a link with no target.
      row("Specification", spec.equals("") ? "" :
          "<A HREF=\"/iwbrowser/WffBrowser?url=" + spec + "\">" + spec + "</A>");
      row("Description in English", text(tc.getEnglishDescriptionTemplate()));
      row("Example in English", text(tc.getEnglishExample()));
      row("Source(s)", tc.getSourceNames(), 5);
    } catch (Exception e) {
      unreadable("tactic", value);
    }
  }
}
