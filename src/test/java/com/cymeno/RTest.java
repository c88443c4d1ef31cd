/*
 * Checks that the resource IDs aapt2 assigns match the constants in R by building the resources
 * with aapt2 and comparing its emitted ID list with R read by reflection.
 */
package com.cymeno;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class RTest {
  /**
   * Splits on single spaces, so no argument may contain a space; a nonzero exit fails with the
   * command as message.
   */
  private static void run(String command) throws Exception {
    assertEquals(command, 0, new ProcessBuilder(command.split(" ")).inheritIO().start().waitFor());
  }

  @Test
  public void aaptGivesTheIdsThatRHolds() throws Exception {
    run("aapt2 compile --dir src/main/res -o target/res.zip");
    run("aapt2 link --manifest src/main/AndroidManifest.xml"
        + " -I /usr/share/android-framework-res/framework-res.apk"
        + " --emit-ids target/ids -o target/res.apk target/res.zip");
    Set<String> expected = new HashSet<>();
    // Each nested class is one resource type; a field x in R.id holding 0x7f010000 becomes
    // "com.cymeno:id/x = 0x7f010000".
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (java.lang.reflect.Field field : type.getFields()) {
        expected.add(String.format("com.cymeno:%s/%s = 0x%08x",
            type.getSimpleName(), field.getName(), field.getInt(null)));
      }
    }
    // Sets make line order irrelevant.
    assertEquals(expected, new HashSet<>(Files.readAllLines(Paths.get("target/ids"))));
  }
}
