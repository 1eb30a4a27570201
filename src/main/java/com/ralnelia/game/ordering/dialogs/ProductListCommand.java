/*
 * Shows dialog 1008 when GameManager reports a newer version, then asks the owner's product info
 * for the product list with argument 1.
 */
package com.ralnelia.game.ordering.dialogs;

import com.ralnelia.game.ordering.main.Command;
import com.ralnelia.game.ordering.main.GameManager;

class ProductListCommand implements Command {
	final GMain owner;

	ProductListCommand(GMain owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		if(GameManager.hasNewVersion)
			owner.doShowDialog(1008);
		owner.mProductInfo.getProductList(owner.mContext,1);
	}
}
