/*
 * Shows only an organization's common registry fields, or the unreadable notice when reading its
 * entry throws.
 */
package iw.services;

import iw.model.IWOrganization;

public class DetailsOrganization extends Details {

  public DetailsOrganization(int header, String value) {
    super(header, "Organization " + value);
    try {
      registry(IWOrganization.fromDAML(IWRegistry.getURI(4, value)));
    } catch (Exception e) {
      unreadable("organization", value);
    }
  }
}
