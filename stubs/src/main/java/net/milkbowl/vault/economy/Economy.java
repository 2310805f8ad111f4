// Stand-in for Vault's Economy, not the real API: stubs.StubEconomy implements it.
package net.milkbowl.vault.economy;

public interface Economy {

	double getBalance(String playerName);

	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(String playerName, double amount);

	/** The amount as the economy shows it, e.g. "$12.50". */
	String format(double amount);
}
