/*
 * Holds the five strings sent to the log server. The constructor runs validate, so an instance
 * exists only if no field is null and the package name, store and version are non-empty; stage and
 * install date may be empty. toString prints one "key:value" line per field for logging.
 */
package com.ralnelia.netapi.api.util;

public class PurchaseData {
    private String packageName = null;
    private String store = null;
    private String version = null;
    private String stage = null;
    private String installDate = null;

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("pkg:" + packageName + "\n");
        buff.append("store:" + store + "\n");
        buff.append("ver:" + version + "\n");
        buff.append("ist_date:" + installDate + "\n");
        buff.append("mStage:" + stage + "\n");

        return buff.toString();
    }

    /**
     * Parameters come in the order package, store, version, stage, install date, which differs
     * from the field order. Swapping the last two still compiles, because all five are strings.
     */
    public PurchaseData(String packageName, String storeName, String version, String stage, String installDate) throws Exception
    {
        this.packageName = packageName;
        this.version = version;
        this.store = storeName;
        this.stage = stage;
        this.installDate = installDate;
        validate();
    }

    /**
     * Every failed rule throws a plain Exception with the same "invalid data" message, whichever
     * field caused it.
     */
    private void validate() throws Exception {
        if ((packageName == null) || (store == null) || (version == null)|| (stage == null) || (installDate == null)) {
            throw new Exception("invalid data");
        }
        if (packageName.length() < 1) {
            throw new Exception("invalid data");
        }
        if (store.length() < 1) {
            throw new Exception("invalid data");
        }
        if (version.length() < 1) {
            throw new Exception("invalid data");
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getStore(){
        return store;
    }

    public String getVersion(){
        return version;
    }

    public String getInstallDate(){
        return installDate;
    }

    public String getStage(){
        return stage;
    }

}
