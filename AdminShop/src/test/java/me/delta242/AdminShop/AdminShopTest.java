/*
 * Drives the AdminShop plug-in through StubServer with typed lines. For each /shop line it checks
 * the messages sent back, the log records, the item YAML files written or deleted under
 * plugins/AdminShop/items, the stub economy's balance and the player's inventory slots. Each test
 * wipes the data folder, writes any item files it needs and then calls start, so the plug-in reads
 * those files when it is enabled. Both paths are relative and resolve against the working
 * directory. Player lines start with a slash and console lines have none.
 */
package me.delta242.AdminShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.StubSender;
import stubs.StubServer;

/**
 * Each job of /shop, run through the stand-in server as Steve or the console. Runs in
 * target/server, where the plug-in keeps plugins/AdminShop.
 */
class AdminShopTest {

	/**
	 * Deleted before every test, config.yml included, so each start copies the config afresh.
	 */
	private static final File DATA = new File("plugins" + File.separatorChar + "AdminShop");
	/**
	 * Holds one YAML file per shop item, named type-durability, e.g. 35-14.yml for the stack that
	 * "give 35:14" makes.
	 */
	private static final File ITEMS = new File(DATA, "items");

	private StubServer server;
	private AdminShop shop;
	/**
	 * Filled by the handler that start adds, and emptied on each start.
	 */
	private final List<String> logged = new ArrayList<String>();

	@BeforeEach
	void clear() throws IOException {
		// delete copes with a folder that does not exist yet, as on the first run.
		delete(DATA);
	}

	@Test
	void enableCopiesConfigMakesItemFolderAndLoadsAliases() throws Exception {
		start();
		assertTrue(new File(DATA, "config.yml").isFile());
		assertTrue(ITEMS.isDirectory());
		assertTrue(shop.aliases.isEmpty());
		// Disabling and starting again acts as a restart: item files written in between are read
		// by the new plug-in instance.
		server.disable();

		// "Stone" is found under "stone", so aliases are keyed in lower case; 4-0 has no aliases,
		// which leaves two entries.
		write("1-0", "buyprice: 2\naliases:\n- Stone\n- rock\n");
		write("4-0", "buyprice: 1\n");
		start();
		assertEquals(2, shop.aliases.size());
		assertEquals("1-0", shop.aliases.get("stone"));
		assertEquals("1-0", shop.aliases.get("rock"));
		assertTrue(logged.isEmpty());
	}

	@Test
	void helpListsWhatTheSenderMayRun() throws Exception {
		start();
		List<String> op = steve("/shop");
		assertEquals(10, op.size());
		assertEquals("/shop sell <hand/all> - Sell your Items in Hand or all Items", op.get(3));
		assertEquals("/shop price [name/ID] - Show the price of an Item", op.get(4));

		// With op off, StubServer.permissionDefault turns down every permission whose default is
		// op.
		server.player.op = false;
		List<String> player = steve("/shop help");
		assertEquals(Arrays.asList("[]----------- Shop v1.0 -----------[]", "/shop help - Shows this help",
				"/shop buy <name/ID> <amout> - Buy an Item", op.get(3), op.get(4),
				"/shop listalias [item/ID] - View all Aliases"), player);
	}

	@Test
	void addPutsTheHeldItemIntoTheShop() throws Exception {
		start();
		// Goes into slot 0, the first empty slot and the held slot, because heldSlot starts at 0.
		server.run("give 35:14 10");
		assertEquals(Arrays.asList("Added Item wool (35-14) to the shop. Buyprice: 10.0 Sellprice: 4.0"), steve("/shop add 10 4"));
		YamlConfiguration item = item("35-14");
		assertEquals(10.0, item.getDouble("buyprice"));
		assertEquals(4.0, item.getDouble("sellprice"));
		// Refused because 35-14.yml already exists for the held stack.
		assertEquals(Arrays.asList("This Item is already in the Shop."), steve("/shop add 1 1"));

		// Stone goes into slot 1, the next empty slot, and "hold 1" makes it the held item.
		server.run("give 1");
		server.run("hold 1");
		assertEquals(Arrays.asList("Error: For input string: \"ten\""), steve("/shop add ten 4"));
		assertFalse(new File(ITEMS, "1-0.yml").exists());
		// contains is used because the warning is only one of several messages; the item is still
		// added.
		assertTrue(steve("/shop add 1 2").contains("Warning! Sellprice is higher than buyprice!"));

		// Slot 2 is empty, so getItemInHand gives air (type 0).
		server.run("hold 2");
		assertEquals(Arrays.asList("You need to hold an Item in Hand."), steve("/shop add 1 2"));
	}

	@Test
	void buyByAliasIdAndDurability() throws Exception {
		write("35-14", "buyprice: 10\naliases:\n- redwool\n");
		write("1-0", "buyprice: 2.5\n");
		// A buyprice of -1 marks an item that cannot be bought.
		write("3-0", "buyprice: -1\n");
		// Lies in DATA, outside items, so that "../outside" can show names cannot leave the items
		// folder.
		write(new File(DATA, "outside-0.yml"), "buyprice: 1\n");
		start();
		server.run("money 100");

		// redwool resolves to 35-14: 3 x 10 = $30.
		assertEquals(Arrays.asList("Bought 3 wool for $30.00"), steve("/shop buy redwool 3"));
		steve("/shop buy 1 4");
		steve("/shop buy 35:14 1");
		// 100 - 30 - 4 x 2.5 - 10 = 50.
		assertEquals(50.0, balance());
		// Each purchase is a new stack in the next empty slot, so the second wool purchase stays
		// apart from the first.
		assertEquals(Arrays.asList(new ItemStack(35, 3, (short) 14), new ItemStack(1, 4, (short) 0),
				new ItemStack(35, 1, (short) 14)), Arrays.asList(server.player.getInventory().getContents()).subList(0, 3));

		// 100 x 2.5 = 250, which is more than the 50 left.
		assertEquals(Arrays.asList("You dont have enough money! You need: $250.00"), steve("/shop buy 1 100"));
		assertEquals(Arrays.asList("You have to buy more than 0 Items."), steve("/shop buy 1 0"));
		assertEquals(Arrays.asList("This item cannot be bought in the shop."), steve("/shop buy 3 1"));
		assertEquals(Arrays.asList("This Item is not in the Shop."), steve("/shop buy gold 1"));
		assertEquals(Arrays.asList("This Item is not in the Shop."), steve("/shop buy ../outside 1"));
		// None of the refused purchases touched the balance or slot 3.
		assertEquals(50.0, balance());
		assertNull(server.player.getInventory().getContents()[3]);

		// Fills slots 3 to 35, so all 36 slots are full.
		for (int i = 3; i < 36; i++) {
			server.run("give 3");
		}
		// With no free slot the plug-in reports 0 items and charges nothing.
		assertEquals(Arrays.asList("Bought 0 stone for $0.00"), steve("/shop buy 1 4"));
		assertEquals(50.0, balance());
	}

	@Test
	void sellHandAndAll() throws Exception {
		write("35-14", "sellprice: 4\n");
		// A sellprice of -1 marks an item that cannot be sold; dirt (3) has no file at all.
		write("1-0", "sellprice: -1\n");
		start();
		// The four stacks fill slots 0 to 3: wool x10, stone x5, dirt x2, wool x10.
		server.run("give 35:14 10");
		server.run("give 1 5");
		server.run("give 3 2");
		server.run("give 35:14 10");

		// Only the held stack in slot 0 is sold: 10 x 4 = $40, and slot 3 is left alone.
		assertEquals(Arrays.asList("You sold 10 wool for $40.00"), steve("/shop sell hand"));
		assertEquals(40.0, balance());
		assertNull(server.player.getInventory().getContents()[0]);
		assertEquals(new ItemStack(35, 10, (short) 14), server.player.getInventory().getContents()[3]);
		assertEquals(Arrays.asList("You need to hold an Item in Hand."), steve("/shop sell hand"));
		server.run("hold 1");
		assertEquals(Arrays.asList("This item cannot be sold."), steve("/shop sell hand"));
		server.run("hold 2");
		assertEquals(Arrays.asList("This Item is not in the Shop."), steve("/shop sell hand"));

		// Lands in the emptied slot 0, so sell all reports slot 0 (6 x 4 = 24) before slot 3 (10 x
		// 4 = 40): 40 + 24 + 40 = 104.
		server.run("give 35:14 6");
		assertEquals(Arrays.asList("You sold 6 wool for $24.00", "You sold 10 wool for $40.00"), steve("/shop sell all"));
		assertEquals(104.0, balance());
		assertEquals(Arrays.asList(null, new ItemStack(1, 5, (short) 0), new ItemStack(3, 2, (short) 0)),
				Arrays.asList(server.player.getInventory().getContents()).subList(0, 3));

		// Without hand or all, only the sell help line comes back.
		assertEquals(Arrays.asList("/shop sell <hand/all> - Sell your Items in Hand or all Items"), steve("/shop sell"));
	}

	@Test
	void priceOfHeldOrNamedItem() throws Exception {
		write("35-14", "buyprice: 10\nsellprice: 4\naliases:\n- redwool\n");
		start();
		server.run("give 35:14");
		// Prices come out in the economy's format, two decimals after "$".
		List<String> price = Arrays.asList("wool (35-14) Buyprice: $10.00 Sellprice: $4.00");
		assertEquals(price, steve("/shop price"));
		assertEquals(price, steve("/shop price redwool"));
		// The console has no hand, but it can name the item, and "35:14" works the same as
		// "35-14".
		assertEquals(price, console("shop price 35:14"));
		assertEquals(Arrays.asList("This Item is not in the Shop."), steve("/shop price 1"));
	}

	@Test
	void removeDeletesOnlyShopItemFiles() throws Exception {
		write("35-14", "buyprice: 10\naliases:\n- redwool\n");
		write("1-0", "buyprice: 1\n");
		File outside = new File(DATA, "outside-0.yml");
		write(outside, "buyprice: 1\n");
		start();

		// Removing by alias deletes the file of the item the alias points to.
		assertEquals(Arrays.asList("Removed 35-14 (wool) from the Shop."), steve("/shop remove redwool"));
		assertFalse(new File(ITEMS, "35-14.yml").exists());
		console("shop remove 1");
		assertFalse(new File(ITEMS, "1-0.yml").exists());
		// The name is refused, and the file outside the items folder survives.
		assertEquals(Arrays.asList("This Item is not in the Shop."), steve("/shop remove ../outside"));
		assertTrue(outside.exists());
	}

	@Test
	void addListAndDeleteAliases() throws Exception {
		write("35-14", "buyprice: 10\n");
		write("1-0", "buyprice: 1\n");
		start();
		server.run("give 35:14");

		// RedWool is stored in lower case, both in the item file and in shop.aliases.
		assertEquals(Arrays.asList("Added alias redwool for Item 35-14"), steve("/shop addalias RedWool"));
		assertEquals(Arrays.asList("redwool"), item("35-14").get("aliases"));
		assertEquals("35-14", shop.aliases.get("redwool"));
		assertEquals(Arrays.asList("This alias is already set."), steve("/shop addalias redwool"));

		// Each entry of the full list ends with a space.
		assertEquals(Arrays.asList("Alias-List:", "redwool (35-14) "), console("shop listalias"));
		assertEquals(Arrays.asList("Aliases for 35-14 (wool):", "- redwool"), steve("/shop listalias redwool"));
		assertEquals(Arrays.asList("Aliases for 1-0 (stone):", "No aliases defined."), steve("/shop listalias 1"));

		assertEquals(Arrays.asList("Deleted alias redwool for Item 35-14"), steve("/shop delalias redwool"));
		// The aliases key stays in the file as an empty list.
		assertEquals(Collections.emptyList(), item("35-14").get("aliases"));
		assertTrue(shop.aliases.isEmpty());
		assertEquals(Arrays.asList("This alias does not exist."), steve("/shop delalias redwool"));
		assertEquals(Arrays.asList("Alias-List:", "No aliases defined."), steve("/shop listalias"));
	}

	@Test
	void playerWithoutOpAndConsoleAreRefused() throws Exception {
		start();
		server.run("give 1");
		server.player.op = false;
		assertEquals(Arrays.asList("Error: You don't have permission."), steve("/shop add 1 1"));
		// Besides the message to Steve, the refusal is logged with the sender's name.
		assertEquals(Arrays.asList("Steve is not allowed to use this command."), logged);
		// buy needs a player, so the console is turned away.
		assertEquals(Arrays.asList("This command is only for players."), console("shop buy 1 1"));
	}

	@Test
	void consoleOutputLogsBuyAndSell() throws Exception {
		write("35-14", "buyprice: 10\nsellprice: 4\n");
		start();
		server.run("money 10");
		steve("/shop buy 35:14 1");
		steve("/shop sell hand");
		// console-output is on in the default config, so each buy and sell is logged.
		assertEquals(Arrays.asList("Steve bought 1 wool (35-14) for $10.00", "Steve sold 1 wool for $4.00"), logged);
		server.disable();

		// The plug-in is disabled while config.yml is edited; the next start is a new instance,
		// which reads the edited file.
		YamlConfiguration config = new YamlConfiguration();
		config.load(new File(DATA, "config.yml"));
		config.set("console-output", false);
		config.save(new File(DATA, "config.yml"));
		start();
		// start made a new server, and with it an empty economy and inventory, so money is given
		// again.
		server.run("money 10");
		steve("/shop buy 35:14 1");
		steve("/shop sell hand");
		// steve clears the messages before each line, so only the sell message is left; the player
		// still gets it while nothing is logged.
		assertEquals(Arrays.asList("You sold 1 wool for $4.00"), server.player.messages);
		assertTrue(logged.isEmpty());
	}

	/** A new stand-in server that loads and enables the plug-in; logged gets its later log records. */
	private void start() throws Exception {
		// A new server means a new player, inventory and economy, so nothing carries over from the
		// previous start.
		server = new StubServer();
		// The test class loader finds plugin.yml on the test classpath; load also enables the
		// plug-in before it returns.
		shop = (AdminShop) server.load(getClass().getClassLoader());
		logged.clear();
		// The handler is added after enable, so records logged during onEnable never reach logged.
		shop.log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/** The messages that Steve gets for the line. */
	private List<String> steve(String line) {
		// The line must start with a slash, or StubServer treats it as a console line.
		return run(server.player, line);
	}

	/**
	 * The line has no slash; "shop" is not one of StubServer's own words, so it is dispatched as
	 * the console.
	 */
	private List<String> console(String line) {
		return run(server.console, line);
	}

	private List<String> run(StubSender sender, String line) {
		// Clearing first keeps earlier lines' messages out, and the copy returned does not change
		// when later lines run.
		sender.messages.clear();
		server.run(line);
		return new ArrayList<String>(sender.messages);
	}

	private double balance() {
		return server.economy.getBalance("Steve");
	}

	private static void write(String name, String yaml) throws IOException {
		// Creates the folder before the plug-in exists, so item files can be written before start.
		ITEMS.mkdirs();
		write(new File(ITEMS, name + ".yml"), yaml);
	}

	private static void write(File file, String yaml) throws IOException {
		Files.write(file.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	private static YamlConfiguration item(String name) throws Exception {
		YamlConfiguration item = new YamlConfiguration();
		item.load(new File(ITEMS, name + ".yml"));
		return item;
	}

	private static void delete(File file) throws IOException {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing path, and deleteIfExists then ignores
		// a missing one.
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		Files.deleteIfExists(file.toPath());
	}
}
