// Stand-in for DataFixerUpper's Type (the real one cannot be had here): only named as the unused data-fix argument of block entity types.
package com.mojang.datafixers.types;

public abstract class Type<A> {}
