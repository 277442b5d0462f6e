/*
 * Shows a source's registry fields, author and date, with its organizations as links to their
 * pages (type 4). A read failure gives the unreadable notice.
 */
package iw.services;

import iw.model.IWSource;

public class DetailsSource extends Details {

  public DetailsSource(int header, String value) {
    super(header, "Source " + value);
    try {
      IWSource src = IWSource.getSource(IWRegistry.getURI(5, value));
      registry(src);
      row("Author", text(src.getAuthor()));
      row("Date", text(src.getDate()));
      row("Organization(s)", src.getOrganizationNames(), 4);
    } catch (Exception e) {
      unreadable("source", value);
    }
  }
}
