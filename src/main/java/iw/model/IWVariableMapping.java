/*
 * Pairs a term string with a variable string and converts the pair to and from a DAML
 * VariableMapping instance that carries both as Term and Variable literal properties.
 */
package iw.model;

import com.hp.hpl.jena.daml.DAMLCommon;
import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.mesa.rdf.jena.common.PropertyImpl;
import com.hp.hpl.mesa.rdf.jena.model.Literal;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

/**
 * Variable mapping utility class
 */
public class IWVariableMapping {

	// instance fields
	protected String _term;
	protected String _variable;

	// constructor
	public IWVariableMapping() {
		// Defaults to empty strings, so a default-constructed mapping writes empty literals rather
		// than nulls.
		_term = "";
		_variable = "";
	}

	public IWVariableMapping(String term, String variable) {
		_term = term; _variable = variable;
	}

	// accessors
	public String getTerm() {
		return _term;
	}

	public void setTerm(String term) {
		_term = term;
	}
	
	public String getVariable() {
		return _variable;
	}

	public void setVariable(String variable) {
		_variable = variable;
	}
	
    // creates a DAML copy of this mapping
	public DAMLCommon toDAML(DAMLModel m)
		throws RDFException {
		// Creates an anonymous instance with a null URI in the caller's model; nothing is saved
		// here, and the caller decides how the returned node is linked and written out.
		DAMLCommon vm = 
			m.createDAMLInstance
			(m.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#VariableMapping"),
			 null);				
		vm.addProperty(m.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Term"), _term);
		vm.addProperty(m.createDAMLProperty("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Variable"), _variable);
		return vm;
	}

	// gets an IWVariableMapping object from specified DAMLInstance
	public static IWVariableMapping fromDAML(DAMLInstance vm) throws RDFException {
		// Both Term and Variable are read as literals with no presence check, mirroring the two
		// properties toDAML always writes.
		IWVariableMapping mapping = new IWVariableMapping();

		mapping.setTerm
			(((Literal)vm.accessProperty(
				new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Term")
				).get()).getString());
		
		mapping.setVariable
			(((Literal)vm.accessProperty(
				new PropertyImpl("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Variable")
				).get()).getString());
		
		return mapping;		
	}
}
