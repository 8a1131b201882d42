/*
 * Reads a confirmBkg response, made of a pnrNo string and a nested wsResponse, from a ksoap2
 * SoapObject. It reports the same two values as indexed properties for serialization.
 */
package com.dratalor.bus.srvapi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class confirmBkgResponse implements KvmSerializable  {
    
    public String pnrNo;
    
    public wsResponse wsResponse;
    
    public confirmBkgResponse(){}

    public confirmBkgResponse(SoapObject  object){
        if (object == null)
			return;
            // pnrNo is taken only from an exact SoapPrimitive (its text) or a String. Any other
            // type leaves it null, and a primitive with text "AB12" gives "AB12".
            if (object.hasProperty("pnrNo")){
                Object obj = object.getProperty("pnrNo");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j =(SoapPrimitive) object.getProperty("pnrNo");
                pnrNo=j.toString();
                }else if (obj != null && obj instanceof String){
                    pnrNo=(String) obj;
                }
            }
                  
            // The nested status object is parsed by wsResponse's own constructor; if absent,
            // wsResponse stays null.
            if (object.hasProperty("wsResponse")){
            org.ksoap2.serialization.SoapObject j =(org.ksoap2.serialization.SoapObject) object.getProperty("wsResponse");
                    wsResponse = new  wsResponse(j);
            }
                  
    }
	@Override
	public Object getProperty(int index) {
		// Index 0 is pnrNo and index 1 is wsResponse, matching getPropertyInfo; any other index
		// returns null.
		switch(index){
                        case 0:
                            return  pnrNo;
                        case 1:
                            return  wsResponse;
                        default:
                            return null;
                    }
	}
    @Override
    public int getPropertyCount() {
        // The two properties that ksoap2 iterates when writing.
        return 2;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
                case 0:
                        info.type = PropertyInfo.STRING_CLASS;
                        info.name = "pnrNo";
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
