// Stand-in for Minecraft's Component: a translatable text shows its key, as the game does with no translation loaded.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static Component m_237115_(String key) {
        return () -> key;
    }
}
