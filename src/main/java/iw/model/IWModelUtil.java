package iw.model;

import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import java.util.Iterator;

// Model utility methods.

public class IWModelUtil {
  /** Get a DAMLInstance of a certain class.  Assumes singular, i.e. only one DAMLInstance of class "name" */
public static DAMLInstance getDAMLInstance(String name, DAMLModel DM) throws RDFException  {
    // Returns the first instance whose type local name equals name and whose id is non-null;
    // null when there is none.
    Iterator iter = DM.listDAMLInstances();
    DAMLInstance instance = null;
    while (iter.hasNext()) {
	instance = (DAMLInstance) iter.next();
	if (instance.prop_type().getDAMLValue().getLocalName().equals(name)) {
	    if (instance.getId() != null)
		return instance;
	}
    }
    return null;
}

}
