package name.modid.world
