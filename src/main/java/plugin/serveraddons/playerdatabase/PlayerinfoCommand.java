/*
 * Shows a stored player's first-join date, login count and ban counts. It turns the typed name
 * into a UUID and reads that UUID's section of the player database. The permission and all
 * templates come from the main config. It stops early with a config message when permission, the
 * name, or the stored section is missing.
 */
package plugin.serveraddons.playerdatabase;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

import plugin.serveraddons.Main;

public class PlayerinfoCommand implements CommandExecutor {

    private Main pl;

    public PlayerinfoCommand(Main plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("playerinfo")) {
            // replaceAll treats its first argument as a regex; the placeholders used here contain
            // no special characters, so they match literally.
            if (!sender.hasPermission(pl.configManager.configCF.getString("Commands.Playerinfo.Permission"))) {
                sender.sendMessage(pl.configManager.configCF.getString("Commands.Playerinfo.Message.NoPermission")
                        .replaceAll("%permission%", pl.configManager.configCF.getString("Commands.Playerinfo.Permission"))
                        .replaceAll("&", "§")
                        .replaceAll("%nl%", "\n"));
                return true;
            } else {
                if (args.length == 0) {
                    sender.sendMessage(pl.configManager.configCF.getString("Commands.Playerinfo.Message.SpecifyPlayer")
                            .replaceAll("&","§")
                            .replaceAll("%nl%","\n"));
                    return true;
                }
                // The database is keyed by UUID, so the name is first turned into an OfflinePlayer
                // to get one. A name with no stored section ends at PlayerNotFound.
                OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
                if (!pl.configManager.playerDatabaseCF.contains(target.getUniqueId().toString())) {
                    sender.sendMessage(pl.configManager.configCF.getString("Commands.Playerinfo.Message.PlayerNotFound")
                            .replace("%player%",args[0])
                            .replaceAll("&","§")
                            .replaceAll("%nl%","\n"));
                    return true;
                }
                FileConfiguration pDB = pl.configManager.playerDatabaseCF;
                String uuid = target.getUniqueId().toString();
                // A ban count is written only at the first ban, so a missing count is shown as 0
                String logins = String.valueOf(pDB.getString(uuid + ".Logins"));
                String tempBans = String.valueOf(pDB.getInt(uuid + ".Tempbans"));
                String permBans = String.valueOf(pDB.getInt(uuid + ".Permbans"));
                // %player% shows the name as typed, not the Username stored in the database.
                sender.sendMessage(pl.configManager.configCF.getString("Commands.Playerinfo.Message.PlayerInfo")
                        .replace("%player%",args[0])
                        .replaceAll("%date%",pDB.getString(uuid + ".Date"))
                        .replaceAll("%logins%",logins)
                        .replaceAll("%tempbans%",tempBans)
                        .replaceAll("%permbans%",permBans)
                        .replaceAll("&","§")
                        .replaceAll("%nl%","\n"));
            }
        }
        // Always true, so Bukkit never prints usage text.
        return true;
    }
}
