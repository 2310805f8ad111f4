/*
 * Holds the plugin's player-facing message templates, each read once from the messages section of
 * the plugin configuration in the constructor. Command classes read these public fields directly
 * and replace placeholders such as %type% or %amount% before sending. A changed config is
 * therefore seen only by a new Messages instance.
 */
package me.delta242.AdminShop;

public class Messages {

	private AdminShop plugin;
	public String msg_nope;
	public String msg_help_header;
	public String msg_help_help;
	public String msg_help_buy;
	public String msg_help_sell;
	public String msg_help_price;
	public String msg_help_add;
	public String msg_help_remove;
	public String msg_help_addalias;
	public String msg_help_delalias;
	public String msg_help_listalias;
	public String msg_needitem;
	public String msg_itemNotInShop;
	public String msg_itemAlreadyInShop;
	public String msg_bought;
	/**
	 * The sell command fills %amount%, %type% and %money% in this template.
	 */
	public String msg_sold;
	public String msg_cannotSold;
	public String msg_notEnoughMoney;
	/**
	 * The price command fills %type%, %itemid%, %buyprice% and %sellprice% in this template.
	 */
	public String msg_price;

	public Messages(AdminShop plugin) {
		this.plugin = plugin;

		// Each field takes the value of messages.<field name>. getString returns null for a
		// missing key, so any key absent from the config leaves its field null.
		msg_nope = plugin.getConfig().getString("messages.msg_nope");

		msg_help_header = plugin.getConfig().getString("messages.msg_help_header");
		msg_help_buy = plugin.getConfig().getString("messages.msg_help_buy");
		msg_help_help = plugin.getConfig().getString("messages.msg_help_help");
		msg_help_sell = plugin.getConfig().getString("messages.msg_help_sell");
		msg_help_add = plugin.getConfig().getString("messages.msg_help_add");
		msg_help_remove = plugin.getConfig().getString("messages.msg_help_remove");
		msg_help_addalias = plugin.getConfig().getString("messages.msg_help_addalias");
		msg_help_delalias = plugin.getConfig().getString("messages.msg_help_delalias");
		msg_help_listalias = plugin.getConfig().getString("messages.msg_help_listalias");
		msg_needitem = plugin.getConfig().getString("messages.msg_needitem");
		msg_itemNotInShop = plugin.getConfig().getString("messages.msg_itemNotInShop");
		msg_itemAlreadyInShop = plugin.getConfig().getString("messages.msg_itemAlreadyInShop");
		msg_bought = plugin.getConfig().getString("messages.msg_bought");
		msg_sold = plugin.getConfig().getString("messages.msg_sold");
		msg_cannotSold = plugin.getConfig().getString("messages.msg_cannotSold");
		msg_notEnoughMoney = plugin.getConfig().getString("messages.msg_notEnoughMoney");
		msg_help_price = plugin.getConfig().getString("messages.msg_help_price");
		msg_price = plugin.getConfig().getString("messages.msg_price");

	}
}
