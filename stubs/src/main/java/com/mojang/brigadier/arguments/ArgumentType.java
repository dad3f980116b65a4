// Stand-in for Brigadier's ArgumentType: parses one argument's value from the command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.Collections;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;

    default Collection<String> getExamples() {
        return Collections.emptyList();
    }
}
