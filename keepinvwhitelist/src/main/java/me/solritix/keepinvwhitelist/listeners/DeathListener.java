/*
 * On a player's death, keeps their inventory and level if their UUID string appears under
 * "KeepInvPlayers" in the plugin config, unless the world's keepInventory rule already applies.
 */
package me.solritix.keepinvwhitelist.listeners;

import me.solritix.keepinvwhitelist.KeepInvWhitelist;

import org.bukkit.GameRule;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void on(PlayerDeathEvent e) {
        if(e.getEntity().getWorld().getGameRuleValue(GameRule.KEEP_INVENTORY)) return;
        // Matching is exact against the hyphenated UUID text, so listed names never match.
        if(KeepInvWhitelist.getInstance().keepInvConfig.getStringList("KeepInvPlayers").contains(e.getEntity().getUniqueId().toString())) {
            e.setKeepInventory(true);
            e.setKeepLevel(true);
            // Zeroing dropped experience and clearing drops stops kept items and levels from also
            // being dropped.
            e.setDroppedExp(0);
            e.getDrops().clear();
        }
    }

}
