/*
 * Shows a language entry's registry fields and its sources as links to their Source pages (type
 * 5), or an unreadable notice.
 */
package iw.services;

import iw.model.IWLanguage;

public class DetailsLanguage extends Details {

  public DetailsLanguage(int header, String value) {
    super(header, "Language " + value);
    try {
      IWLanguage lg = IWLanguage.fromDAML(IWRegistry.getURI(9, value));
      registry(lg);
      row("Source(s)", lg.getSourceNames(), 5);
    } catch (Exception e) {
      unreadable("language", value);
    }
  }
}
