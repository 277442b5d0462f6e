// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.jena.daml;

import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.Resource;

/** A resource of a DAML model. */
public interface DAMLCommon extends Resource {

  /** Adds a text value; a null value adds nothing. */
  public void addProperty(Resource prop, String value);

  /** Adds a resource or a list as value. */
  public void addProperty(Resource prop, RDFNode value);

  /** The values of the property, present or not. */
  public PropertyAccessor accessProperty(Resource prop);

  /** The rdf:type of this resource. */
  public PropertyAccessor prop_type();

  public String getNameSpace();

  public String getLocalName();

  /** The label of an anonymous resource; null for a named one. */
  public String getId();
}
