/*
 * Groups three door results, face, nb and usim, into one response. Any of them may be null when it
 * was never set. Serializing this object also serializes whichever nested results are present.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class DoorListResult implements Serializable{

    private static final  long serialVersionUID = 1L;

    /**
     * FaceResult, NbResult and USimResult must each be Serializable, or serializing this object
     * throws NotSerializableException.
     */
    private FaceResult faceDoor;

    private  NbResult nbDoor;

    private USimResult usimDoor;

    public FaceResult getFaceDoor() {
        return faceDoor;
    }

    public NbResult getNbDoor() {
        return nbDoor;
    }

    public USimResult getUsimDoor() {
        return usimDoor;
    }

    public void setFaceDoor(FaceResult faceDoor) {
        this.faceDoor = faceDoor;
    }

    public void setNbDoor(NbResult nbDoor) {
        this.nbDoor = nbDoor;
    }

    public void setUsimDoor(USimResult usimDoor) {
        this.usimDoor = usimDoor;
    }
}
