// Server stand-in.
package net.minecraft.server.v1_8_R3;

import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public interface IChatBaseComponent {

    String getText();

    class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            // Keeps only "text", unlike the server's full JSON parser.
            String text = new Yaml().<Map<String, String>>load(json).get("text");
            return () -> text;
        }
    }
}
