package com.ralnelia.netapi.api.util;

public class PurchaseData {
    private String packageName = null;
    private String store = null;
    private String sl = null;
    private String stage = null;
    private String tl = null;

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("pkg:" + packageName + "\n");
        buff.append("store:" + store + "\n");
        buff.append("ver:" + sl + "\n");
        buff.append("ist_date:" + tl + "\n");
        buff.append("mStage:" + stage + "\n");

        return buff.toString();
    }

    public PurchaseData(String packageName, String storeName, String versionS, String stage, String versionT) throws Exception
    {
        this.packageName = packageName;
        this.sl = versionS;
        this.store = storeName;
        this.stage = stage;
        this.tl = versionT;
        validate();
    }

    private void validate() throws Exception {
        if ((packageName == null) || (store == null) || (sl == null)|| (stage == null) || (tl == null)) {
            throw new Exception("invalid data");
        }
        if (packageName.length() < 1) {
            throw new Exception("invalid data");
        }
        if (store.length() < 1) {
            throw new Exception("invalid data");
        }
        if (sl.length() < 1) {
            throw new Exception("invalid data");
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStore(){
        return store;
    }

    public String getSL(){
        return sl;
    }

    public String getTL(){
        return tl;
    }

    public String getStage(){
        return stage;
    }

}
