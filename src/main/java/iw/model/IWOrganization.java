package iw.model;

import com.hp.hpl.jena.daml.DAMLInstance;
import com.hp.hpl.jena.daml.DAMLModel;
import com.hp.hpl.jena.daml.common.DAMLModelImpl;
import com.hp.hpl.mesa.rdf.jena.model.RDFException;

import iw.services.IWRegistry;

import java.io.IOException;

/**
 * Organization record in the registry
 */

public class IWOrganization extends IWModelElement {

	// saves DAML version of this IWOrganization object
	public void toDAML() throws RDFException {
				
		// create the DAMLModel
		_DM = new DAMLModelImpl();		

		// create an instance of iw:Organization
		DAMLInstance ds = _DM.createDAMLInstance(_DM.createDAMLClass("http://www.ksl.stanford.edu/software/IW/spec/iw.daml#Organization"),
												 null);	

		// store registry data
		toDAMLRegistry(_DM, ds);

		// save model to daml file
		toFile(IWRegistry.getFileName(this));
	}	

	// loads an IWOrganization object from the specified DAML Model and returns it
	public static IWOrganization fromDAML(String URI)
		throws RDFException, IOException {

		// create new IWOrganization object that can store the daml info
		IWOrganization org = new IWOrganization();

		// Organizations have no cache, so every call reads the file at URI again.
		DAMLModel damlOrg = null;

		DAMLInstance damlNode = null;

		// look for iw:Organization instance
		damlOrg = org.getDAMLModel();
		// The file must be read before the lookup, because getDAMLInstance searches this model for
		// the iw:Organization instance.
		damlOrg.read(URI);
		damlNode = IWModelUtil.getDAMLInstance("Organization", damlOrg );

		System.out.println("Organization: " + damlNode.toString());
		System.out.println("URI at loading time: " + URI);
		
		// Only the registry fields are filled; an organization has no other properties to read.
		org = (IWOrganization) fromDAMLRegistry(org, damlNode, URI);

		System.out.println("Full name: " + org.getFullName());
		System.out.println("URL: " + org.getURL());
				
		// return the Organization object
		return org;
	}	
}
