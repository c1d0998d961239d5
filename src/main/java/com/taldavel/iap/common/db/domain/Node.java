/*
 * Holds a node's CI_Id, Name and ClassId strings, all set by the constructor and each replaceable
 * through its setter. setCI_Id takes a parameter named Id but assigns it to CI_Id.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

public class Node extends EntityWithLongId {
    private String CI_Id;
    private String Name;
    private String ClassId;

    public Node(String CI_Id,String Name,String ClassId)
    {
        this.CI_Id = CI_Id;
        this.Name=Name;
        this.ClassId = ClassId;
    }
    public String getCI_Id() {
        return CI_Id;
    }

    public void setCI_Id(String Id) {
        this.CI_Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }
}
