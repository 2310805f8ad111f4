// Part of the stand-in server, not Vault or a real economy plug-in: balances by player name, kept in memory.
package stubs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class StubEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	public double getBalance(String playerName) {
		Double balance = balances.get(playerName);
		return balance == null ? 0 : balance;
	}

	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		// Always succeeds, even below zero; a Vault economy's response can report a failed
		// withdrawal.
		balances.put(playerName, getBalance(playerName) - amount);
		return new EconomyResponse(amount, getBalance(playerName));
	}

	public EconomyResponse depositPlayer(String playerName, double amount) {
		balances.put(playerName, getBalance(playerName) + amount);
		return new EconomyResponse(amount, getBalance(playerName));
	}

	public String format(double amount) {
		return String.format(Locale.ROOT, "$%.2f", amount);
	}
}
