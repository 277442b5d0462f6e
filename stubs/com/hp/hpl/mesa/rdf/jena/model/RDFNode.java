// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.mesa.rdf.jena.model;

/** A node of an RDF graph: a resource or a literal. */
public interface RDFNode {
}
