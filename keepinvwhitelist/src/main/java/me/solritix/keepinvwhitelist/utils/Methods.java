/*
 * Turns '&' colour codes in text into Bukkit chat colour codes.
 */
package me.solritix.keepinvwhitelist.utils;

import org.bukkit.ChatColor;

public class Methods {

    public static String COLOR(String args) {
        return ChatColor.translateAlternateColorCodes('&', args);
    }

}
