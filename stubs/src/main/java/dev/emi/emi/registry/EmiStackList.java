// Stand-in for EMI's EmiStackList.
package dev.emi.emi.registry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.stack.EmiStack;

public class EmiStackList {
    public static List<EmiStack> stacks = List.of();
    public static Map<EmiStack, Integer> indices = new HashMap<>();

    public static void bake() {
        indices = new HashMap<>();
        for (EmiStack stack : stacks) indices.put(stack, indices.size());
    }
}
