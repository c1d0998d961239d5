/*
 * Holds one CMDB row linking a CI name to its business process, business service tier, three
 * product categories and an ESM name; the constructor sets all seven Strings, each has a getter
 * and setter, and toString prints them in constructor order. No value is checked, so nulls pass
 * straight through to the fields and the printed text.
 */
package com.taldavel.iap.common.servicemodel.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class CMDB extends EntityWithLongId{

    private String CI_Name;
    private String BusinessProcess;
    private String BusinessService_Tier1;
    private String ProdCat1;
    private String ProdCat2;
    private String ProdCat3;
    private String ESMName;

    /**
     * All seven parameters are Strings, so the compiler cannot catch a swapped pair; the third
     * argument, BusinessService_Tier_x, is stored as BusinessService_Tier1.
     */
    public CMDB(String CI_Name, String BusinessProcess, String BusinessService_Tier_x,
            String ProdCat1, String ProdCat2, String ProdCat3, String ESMName) {
        this.CI_Name = CI_Name;
        this.BusinessProcess = BusinessProcess;
        this.BusinessService_Tier1 = BusinessService_Tier_x;
        this.ProdCat1 = ProdCat1;
        this.ProdCat2 = ProdCat2;
        this.ProdCat3 = ProdCat3;
        this.ESMName = ESMName;
    }

    public String getCI_Name( ) {
        return this.CI_Name;
    }

    /**
     * The CIName argument is stored in CI_Name and read back by getCI_Name.
     */
    public void setCI_Name( String CIName ) {
        this.CI_Name = CIName;
    }

    public String getBusinessProcess( ) {
        return this.BusinessProcess;
    }

    public void setBusinessProcess( String BusinessProcess ) {
        this.BusinessProcess = BusinessProcess;
    }


    public String getProdCat1( ) {
        return this.ProdCat1;
    }

    public void setProdCat1( String ProdCat1 ) {
        this.ProdCat1 = ProdCat1;
    }

    public String getProdCat2( ) {
        return this.ProdCat2;
    }

    public void setProdCat2( String ProdCat2 ) {
        this.ProdCat2 = ProdCat2;
    }

    public String getProdCat3( ) {
        return this.ProdCat3;
    }

    public void setProdCat3( String ProdCat3 ) {
        this.ProdCat3 = ProdCat3;
    }

    public String getESMName( ) {
        return this.ESMName;
    }

    public void setESMName( String ESMName ) {
        this.ESMName = ESMName;
    }
    
    public String getBusinessService_Tier1( ) {
        return this.BusinessService_Tier1;
    }
    
    public void setBusinessService_Tier1( String BusinessService_Tier1 ) {
        this.BusinessService_Tier1 = BusinessService_Tier1;
    }

    /**
     * Wraps every value in single quotes, so a null field prints as 'null' and an empty one as '';
     * for example CI_Name "web01" with the rest null gives text starting CMDB{CI_Name='web01',
     * BusinessProcess='null'.
     */
    @Override
    public String toString( ) {
        return "CMDB{" +
                "CI_Name='" + CI_Name + '\'' +
                ", BusinessProcess='" + BusinessProcess + '\'' +
                ", BusinessService_Tier1='" + BusinessService_Tier1 + '\'' +
                ", ProdCat1='" + ProdCat1 + '\'' +
                ", ProdCat2='" + ProdCat2 + '\'' +
                ", ProdCat3='" + ProdCat3 + '\'' +
                ", ESMName='" + ESMName + '\'' +
                '}';
    }
}
