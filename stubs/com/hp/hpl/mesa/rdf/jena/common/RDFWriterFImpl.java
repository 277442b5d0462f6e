// Replaces Jena 1's DAML API, which no registry serves: only the members this project
// calls, handing the RDF work on to Apache Jena (org.apache.jena:jena-arq).
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;
import com.hp.hpl.mesa.rdf.jena.model.RDFWriter;

import org.apache.jena.rdf.model.Model;

import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Hands out writers for the syntax names that Apache Jena knows, such as "RDF/XML-ABBREV". */
public class RDFWriterFImpl {

  public RDFWriter getWriter(final String lang) {
    return new RDFWriter() {
      private HashMap _prefixes = new HashMap();

      public void setNsPrefix(String prefix, String namespace) {
        _prefixes.put(prefix, namespace);
      }

      public void write(DAMLModel model, Writer out, String base) throws RDFException {
        Model jena = ((DAMLModelImpl) model).getJenaModel();
        for (Iterator i = _prefixes.entrySet().iterator(); i.hasNext();) {
          Map.Entry e = (Map.Entry) i.next();
          jena.setNsPrefix((String) e.getKey(), (String) e.getValue());
        }
        try {
          jena.write(out, lang, base);
        } catch (RuntimeException e) {
          throw new RDFException(e.toString());
        }
      }
    };
  }
}
