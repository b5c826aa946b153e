/*
 * On every pre-login it turns away players marked as permanently banned or still temporarily
 * banned, and it clears temporary bans that have expired. Otherwise it records the login in the
 * player database, keyed by UUID string. The ban checks come first and return early, so a refused
 * attempt is never counted as a login. Each change is written through savePlayerDatabase right
 * after it is made. formatMs turns the remaining ban time into the %time% text.
 */
package plugin.serveraddons.playerdatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

import plugin.serveraddons.Main;

public class PlayerDatabase implements Listener {

    private Main pl;

    public PlayerDatabase(Main plugin) {
        pl = plugin;
    }

    // Pre-logins run on separate async threads, so one at a time reads, changes and saves the
    // shared database.
    @EventHandler
    public synchronized void onJoin(AsyncPlayerPreLoginEvent e) {
        // One timestamp serves both the expiry test and the remaining-time calculation, so the two
        // always agree.
        long ms = System.currentTimeMillis();

        FileConfiguration configuration = pl.configManager.playerDatabaseCF;

        String uuid = e.getUniqueId().toString();
        String name = e.getName();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // This is the day only, in year-month-day form, and it is stored only for first-time
        // players.
        String date = format.format(Calendar.getInstance().getTime());

        // The permanent ban is checked first, so a player flagged with both bans gets the
        // permanent message.
        if (configuration.getBoolean(uuid + ".IsPermbanned")) {
            String reason = configuration.getString(uuid + ".PermbanReason");
            String banner = configuration.getString(uuid + ".PermbanBanner");

            e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED,
                    pl.configManager.configCF.getString("Commands.Ban.Message.PermbanMessageOnJoin")
                    .replace("%player%",e.getName())
                    .replace("%banner%",banner)
                    .replace("%reason%",reason)
                    .replace("&","§")
                    .replace("%nl%","\n"));
            return;
        }
        if (configuration.getBoolean(uuid + ".IsTempbanned")) {
            // TempbanTimeMs holds the absolute end time in epoch milliseconds; the ban holds while
            // that time is later than now.
            if (configuration.getLong(uuid  + ".TempbanTimeMs") > ms ) {
                String reason = configuration.getString(uuid + ".TempbanReason");
                String banner = configuration.getString(uuid + ".TempbanBanner");
                long tempbanTimeMs = configuration.getLong(uuid  + ".TempbanTimeMs");

                // %time% is the time left until the ban ends. For example, 90061000 ms left gives
                // "01:01:01:01".
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED,
                        pl.configManager.configCF.getString("Commands.Ban.Message.TempbanMessageOnJoin")
                        .replace("%player%",e.getName())
                        .replace("%banner%",banner)
                        .replace("%reason%",reason)
                        .replace("%time%",formatMs(tempbanTimeMs-ms))
                        .replace("&","§")
                        .replace("%nl%","\n"));
                return;
            } else {
                // Tempban has expired, clear it
                configuration.set(uuid + ".IsTempbanned",null);
                configuration.set(uuid + ".TempbanBanner",null);
                configuration.set(uuid + ".TempbanReason",null);
                configuration.set(uuid + ".TempbanTimeMs",null);
                // It is saved here and again below, because the login goes on to be counted.
                pl.configManager.savePlayerDatabase();
            }
        }

        // getInt returns 0 when Logins is missing, so an existing section without a count starts
        // at 1, and its Date is not written.
        if (configuration.contains(uuid)) {
            int logins = configuration.getInt(uuid + ".Logins");
            logins += 1;

            // The username is overwritten on each login, so it follows name changes under the same
            // UUID.
            configuration.set(uuid + ".Username", name);
            configuration.set(uuid + ".Logins", logins);
            pl.configManager.savePlayerDatabase();
            return;
        }

        int logins = 1;

        configuration.set(uuid + ".Username", name);
        configuration.set(uuid + ".Date", date);
        configuration.set(uuid + ".Logins", logins);
        pl.configManager.savePlayerDatabase();
    }

    /**
     * Peels off whole days, then hours, then minutes, then seconds, and drops any leftover
     * milliseconds. %02d only pads, so 100 days prints as "100".
     */
    public String formatMs(long millis) {
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        return String.format("%02d:%02d:%02d:%02d", days,hours,minutes,seconds);
    }
}
