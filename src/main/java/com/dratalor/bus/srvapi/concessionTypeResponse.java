/*
 * Reads a concession-type response from a ksoap2 SoapObject into a list of corpCategoryConcess
 * entries plus a wsResponse object. It also exposes both as two indexed properties for
 * serialization. The constructor treats every child of the response as a candidate entry and keeps
 * only those that carry all four concession property names.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class concessionTypeResponse implements KvmSerializable  {
    
    public VectorcorpCategoryConcess corpCategoryConcesssList;
    
    public wsResponse wsResponse;
    
    public concessionTypeResponse(){}

    public concessionTypeResponse(SoapObject  object){
        if (object == null)
			return;
            // The list is created before the loop, so a parsed response has an empty list rather
            // than null when no child qualifies.
            corpCategoryConcesssList=new VectorcorpCategoryConcess();
            for(int i=0; i< object.getPropertyCount(); i++){
            // Every child, including the wsResponse child, is cast to SoapObject and tested; one
            // without all four names is skipped. For example, children [entry, entry, wsResponse]
            // yield a list of two.
            SoapObject currentObject = (SoapObject)object.getProperty(i);
            if (!currentObject.hasProperty("categoryLookupID") || 
				!currentObject.hasProperty("concessionDesc") || 
				!currentObject.hasProperty("concessionDetails") || 
				!currentObject.hasProperty("corpCategoryConcessID")) 
				continue;
				corpCategoryConcess corpCategoryConcessObj = new corpCategoryConcess(currentObject);
            corpCategoryConcesssList.add(corpCategoryConcessObj);
	    }
            if (object.hasProperty("wsResponse")){
            org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("wsResponse");
                    wsResponse = new  wsResponse(j);
            }
                  
    }
	@Override
	public Object getProperty(int index) {
		switch(index){
            case 0:
			return corpCategoryConcesssList;
            case 1:
			return wsResponse;
        }
		return null;
	}
    @Override
    public int getPropertyCount() {
        return 2;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
                case 0:
			// Declared as a vector whose wire name is the Java field name.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "corpCategoryConcesssList";
			break;
                case 1:
                        info.type = wsResponse.class;
                        info.name = "wsResponse";
                        break;
                default:
                        break;
        }
    }
    @Override
    public void setProperty(int index, Object value) {
    }
    @Override
    public String getInnerText() {
        return null;
    }
     @Override
    public void setInnerText(String s) {
    }
}
