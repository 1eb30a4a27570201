/*
 * Drives T store billing through IapPlugin. It picks an app id and product ids from the package
 * name and target language, builds a request string for a numeric command, and sends it as a
 * payment request for command 0 or as a command request otherwise. Replies arrive in
 * PurchaseCallback or CommandCallback, which read this object's package-private receiver,
 * lastCommand, productInfo and errorMessage and call exitPlugin. The constructor runs init, which
 * must succeed before command, because request building and sending use productInfo and plugin.
 * Commands 5 and 8 request product info, and 6 requests the purchase history.
 */
package com.ralnelia.inappbilling.tstore;

import android.content.Context;
import android.os.Bundle;

import com.skplanet.dodo.IapPlugin;
import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.inappbilling.OnInAppBillingReceiver;
import com.ralnelia.inappbilling.tstore.helper.CommandBuilder;
import com.ralnelia.inappbilling.tstore.helper.ParamsBuilder;

public class TstoreClient {
	
	private IapPlugin plugin;
	
	/**
	 * Index 0 of inapp_pid is the product used for purchase and product-info lookups; the purchase
	 * history request sends the whole array.
	 */
	public class ItemId {
		public String app_id;//실제 앱 아이디
        public String[] inapp_pid;//실제 아이템 코드
	}
    ItemId productInfo;
    /**
     * Set for every request and echoed to the receiver as the first argument of each result, so
     * the receiver can tell which request a result belongs to.
     */
    int lastCommand;
    /**
     * Taken from the "req.id" entry of the Bundle returned for a payment request.
     */
    private String requestId;
    private String productName = null;
    private String mode = "release";
    
    OnInAppBillingReceiver receiver = null;
    Context context;
    
    /**
     * Localized generic failure text, loaded once in the constructor.
     */
    final String errorMessage;
   
    public ItemId getProductInfo() {
        return productInfo;
    }
    
    /**
     * Does nothing when plugin is null.
     */
    final void exitPlugin() {
        if(plugin != null) {
            plugin.exit();
        }
    }
    
    private ItemId createItemId() {
        ItemId p = new ItemId();
        String str = context.getPackageName();
        // Packages naming neither "lite" nor "pro" choose ids by target language; "lite" is tested
        // first, so a name containing both gets the lite ids.
        if(!str.contains("lite") && !str.contains("pro"))
        {
	        /*
	         * 실제 앱 아이디, 아이템 아이디
	         * 언어설정참고해서 만들것
	         */
	        switch(TSPreference.getInstance(context).getTargetLanguage()){
		        case 1:
		        	p.app_id = "TSTORE_APP_ID_01";
		        	p.inapp_pid = new String[]{"0901246599",
		        								"0910004957",
		        								"0901249284",
		        								"0900484565"};
		        	break;
		        case 2:
		        	p.app_id = "TSTORE_APP_ID_02";
		        	p.inapp_pid = new String[]{	"0901246620",
														"0910004958",
														"0901249285",
														"0900483612"
		        								};
		        	break;
		        case 3:
		        	p.app_id = "TSTORE_APP_ID_03";
		        	p.inapp_pid = new String[]{"0901246598",
		        								"0910004956",
		        								"0901249282",
		        								"0900491895"};
		        	break;
		        case 4:
		        	p.app_id = "TSTORE_APP_ID_04";
		        	p.inapp_pid = new String[]{"0901246591",
		        								"0910004950",
		        								"0901249276",
		        								"0900492533"};
		        	break;
		        case 5:
		        	p.app_id = "TSTORE_APP_ID_05";
		        	p.inapp_pid = new String[]{"0901246596",
		        								"0910004954",
		        								"0901249280",
		        								"0900491903"};
		        	break;
		        case 6:
		        	p.app_id = "TSTORE_APP_ID_06";
		        	p.inapp_pid = new String[]{"0901246597",
		        								"0910004955",
		        								"0901249281",
		        								"0900491900"};
		        	break;
		        case 7:
		        	p.app_id = "TSTORE_APP_ID_07";
		        	p.inapp_pid = new String[]{"0901246594",
		        								"0910004951",
		        								"0901249277",
		        								"0900492531"};
		        	
		        	break;
		        case 8:
		        	p.app_id = "TSTORE_APP_ID_08";
		        	p.inapp_pid = new String[]{"0901246593",
		        								"0910004952",
		        								"0901249278",
		        								"0900492528"};
		        	
		        	break;
		        case 9:
		        	p.app_id = "TSTORE_APP_ID_09";
		        	p.inapp_pid = new String[]{"0901246595",
		        								"0910004953",
		        								"0901249279",
		        								"0900491906"};
		        	
		        	break;
		        case 10:
		        	p.app_id = "TSTORE_APP_ID_10";
		        	p.inapp_pid = new String[]{"0901246621",
		        								"0910004949",
		        								"0901249275",
		        								"0901246621"};
		        	
		        	break;
		        default:
		        	// Languages outside 1 to 10 leave productInfo null, and buildRequest reads
		        	// productInfo unconditionally, so for such packages the language must be in
		        	// that range.
		        	p = null;
		        	break;
	        }
        }
        else if(str.contains("lite"))
        {
        	p.app_id = "TSTORE_APP_ID_LITE";
        	p.inapp_pid = new String[]{"0901245611",
										"0910004948",
										"0901249286",
										"0901245611"};
        }
        else 
        {
        	p.app_id = "TSTORE_APP_ID_PRO";
        	p.inapp_pid = new String[]{"0901245611",
										"0910004948",
										"0901249286",
										"0901245611"};
        }
        
        return p;
    }
    
    public TstoreClient(Context context)
    {
    	this.context = context;
    	this.errorMessage = MultiLangRcs.getString(context, "str_err_inapp_request");
    	
    	// init runs here so that productInfo and plugin exist before the first command.
    	init();
    }
    
    public void init() {
        productInfo = createItemId();
        // Each call replaces productInfo and the plugin instance; mode is "release" and is not
        // changed in this class.
        plugin = IapPlugin.getPlugin(context, mode);
    }
    
    public void command(int cmd) {
    	// Stored before building so that the callbacks and the failure report below use this
    	// command.
    	lastCommand = cmd;
        String param = buildRequest(lastCommand);
        // 0: purchase request
        if(cmd == 0) {
            
            boolean _ret = processPurchase(param);
            // When sending fails, the result is reported here with -9999 and the generic message,
            // and the plugin is exited.
            if(!_ret)
            {
            	if(receiver != null)
            		receiver.onInAppBillingResult(lastCommand, -9999,errorMessage);
            	exitPlugin();
            }
        } else {
            boolean _ret = processCommand(cmd, param);
            if(!_ret)
            {
            	if(receiver != null)
            		receiver.onInAppBillingResult(lastCommand, -9999, errorMessage);
            	exitPlugin();
            }
        }
    }

    public void setReceiver(OnInAppBillingReceiver _receiver)
    {
    	this.receiver = _receiver;
    }
    
    public boolean processCommand(int cmd, String param) {
        GameManager.e("parameter : " + param);
        lastCommand = cmd;
        boolean ret = false;
        
        // Success means only that the plugin returned a Bundle; the reply itself is handled by
        // CommandCallback.
        Bundle bundle = plugin.sendCommandRequest(param,new CommandCallback(this));
        if(bundle != null) {
            ret = true;
        } 
        return ret;
    }
    
    public boolean processPurchase(String param) {
    	GameManager.e("[TStoreClient] processPurchase() : " + param);
        boolean ret = false;
        
        // Accepted only when the returned Bundle carries a non-empty "req.id", which is kept in
        // requestId.
        Bundle bundle = plugin.sendPaymentRequest(param, new PurchaseCallback(this));
        if(bundle != null) {
            requestId = bundle.getString("req.id");
            if(requestId != null && requestId.length() != 0) {
                ret = true;
            } 
        } 
        return ret;
    }

    private String buildRequest(int cmd) {
        String param = null;
        
        CommandBuilder builder = new CommandBuilder();
        ParamsBuilder paramsBuilder = new ParamsBuilder();

        /*
         * 요청 패킷 만들기
         */
        
        String inapp_pid;
        // productInfo must be non-null here; only the first product id is ever bought.
        inapp_pid = productInfo.inapp_pid[0];
        
        switch (cmd) {
        case 0:
            paramsBuilder
		        .put("appid", productInfo.app_id)
		        .put("product_id", inapp_pid);
        
            paramsBuilder.put("product_name", productName);
            
        	// tid and bpinfo are sent as empty strings, and product_name as the productName field.
        	paramsBuilder.put("tid", "");
        	paramsBuilder.put("bpinfo", "");
            
            param = paramsBuilder.build();
            break;
        
        // Commands 5 and 8 send the same request; CommandCallback tells them apart by lastCommand
        // and gives 8 the raw reply.
        case 5:
        case 8:
            param = builder.requestProductInfo(productInfo.app_id);
            break;   
        case 6:
            param = builder.requestPurchaseHistory(productInfo.app_id, productInfo.inapp_pid);
            break;
        }
        // Commands other than 0, 5, 6 and 8 return null, which command passes on to
        // processCommand.
        return param;
    }
}
