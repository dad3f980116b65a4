/*
 * Keeps a server-wide registry of players who hold "original" vampire status and handles moving
 * players into and out of that status. The registry is stored through the main world's state
 * manager. awaken, revoke and slay each change the player's vampire data and the matching registry
 * record, then call method_80 on the registry so the change is saved. refusal and placesTaken read
 * the same records to cap how many originals may exist. register sets up a receiver that answers
 * list requests and a join hook that keeps stored names current. When an original is slain, its
 * record stays in place, marked deceased, so the cap can still count it.
 */
package name.modid.vampire

import java.util.UUID

import name.modid.TvdVampires
import name.modid.config.TvdConfig

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1297
import net.minecraft.class_18
import net.minecraft.class_2390
import net.minecraft.class_2398
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.server.MinecraftServer

import org.joml.Vector3f

object VampireOriginals {
	val REQUEST_PACKET: class_2960 = TvdVampires.id("originals_request")
	val LIST_PACKET: class_2960 = TvdVampires.id("originals_list")

	/**
	 * Status codes sent for each record in the list packet; a deceased record is reported as
	 * deceased even if that player is online.
	 */
	const val STATUS_OFFLINE = 0
	const val STATUS_ONLINE = 1
	const val STATUS_DECEASED = 2

	
	class Registry : class_18() {
		/**
		 * sinceDay is the VampireAge day on which the record was created; it is a val, so later
		 * name or deceased updates keep it.
		 */
		class Record(var name: String, var deceased: Boolean, val sinceDay: Long)

		/**
		 * Insertion order is kept, so the list packet shows originals in the order they were first
		 * recorded.
		 */
		val records = LinkedHashMap<UUID, Record>()
		var nightmareHolder: UUID? = null
		
		/**
		 * Saved and loaded with the records through VampireData's id helpers.
		 */
		val daggerPulled = HashSet<UUID>()

		/**
		 * Writes each record as a compound in an "Originals" list; NightmareHolder is written only
		 * when set, which is why load checks for the key first.
		 */
		override fun method_75(tag: class_2487): class_2487 {
			val list = class_2499()
			for ((uid, record) in records) {
				val c = class_2487()
				c.method_25927("Id", uid)
				c.method_10582("Name", record.name)
				c.method_10556("Deceased", record.deceased)
				c.method_10544("Since", record.sinceDay)
				list.add(c)
			}
			tag.method_10566("Originals", list)
			nightmareHolder?.let { tag.method_25927("NightmareHolder", it) }
			tag.method_10566("DaggerPulled", VampireData.saveIds(daggerPulled.toList()))
			return tag
		}

		companion object {
			fun load(tag: class_2487): Registry {
				val reg = Registry()
				// 10 is the compound tag type
				for (e in tag.method_10554("Originals", 10)) {
					val c = e as class_2487
					// Entries without an Id are skipped; Name, Deceased and Since are read without
					// presence checks.
					if (c.method_25928("Id")) {
						val uid = c.method_25926("Id")
						val name = c.method_10558("Name")
						reg.records[uid] = Record(name, c.method_10577("Deceased"), c.method_10537("Since"))
					}
				}
				if (tag.method_25928("NightmareHolder")) reg.nightmareHolder = tag.method_25926("NightmareHolder")
				val ids = ArrayList<UUID>(); VampireData.loadIds(tag, "DaggerPulled", ids); reg.daggerPulled.addAll(ids)
				return reg
			}
		}
	}

	
	/**
	 * Returns the one shared registry for this server, stored under "tvd_originals"; it is loaded
	 * with Registry.load, or an empty Registry is created on first use.
	 */
	fun registry(server: MinecraftServer): Registry =
		server.method_30002().method_17983().method_17924(
			{ Registry.load(it) }, { Registry() }, "tvd_originals")

	
	/**
	 * An online player is checked live first, so they count even before a record exists; offline
	 * players are judged by the registry alone, which also holds deceased originals.
	 */
	fun isOriginal(server: MinecraftServer?, id: UUID): Boolean {
		if (server == null) return false
		val online = server.method_3760().method_14602(id)
		if (online != null && Vampirism.isOriginal(online)) return true
		return registry(server).records.containsKey(id)
	}

	
	/**
	 * Example: three records with one deceased gives 3 when ORIGINALS_UNREPLACEABLE is on and 2
	 * when it is off.
	 */
	fun placesTaken(server: MinecraftServer): Int {
		// a deceased original only keeps its place when places can't be refilled
		val countDeceased = TvdConfig.ORIGINALS_UNREPLACEABLE.value
		return registry(server).records.values.count {
			if (it.deceased) countDeceased else true
		}
	}

	
	/**
	 * Returns a reason string when the player may not become an original, or null when allowed; a
	 * max of zero or less means no limit. Example: max 2, one living and one deceased record,
	 * unreplaceable on gives 2 taken, so "originals_full_forever"; with unreplaceable off only 1
	 * place is taken, so null.
	 */
	fun refusal(player: class_3222): String? {
		
		if (!TvdConfig.ORIGINALS_ALLOWED.value) return "originals_disabled"
		val max = TvdConfig.MAX_ORIGINALS.value
		if (max <= 0) return null  
		val server = player.field_13995
		if (placesTaken(server) >= max)
			return if (TvdConfig.ORIGINALS_UNREPLACEABLE.value && registry(server).records.values.any { it.deceased })
				"originals_full_forever"
			else "originals_full"
		return null
	}

	
	/**
	 * A non-vampire first has transition, infusion and sire cleared so makeVampire starts from a
	 * blank state; an existing vampire keeps its vampire state but is still reset to level 1 with
	 * zero xp.
	 */
	fun awaken(player: class_3222) {
		
		val d = Vampirism.data(player)
		if (!Vampirism.isVampire(player)) {
			d.transition = 0; d.infusionUntil = 0L      
			Vampirism.clearSire(player)
			Vampirism.makeVampire(player, false, false)
		}
		d.original = true
		cutFromBloodline(player)              

		VampireCompulsion.freeEntirely(player)
		d.level = 1
		d.xp = 0f

		val server = player.field_13995
		val reg = registry(server)
		// Overwrites any record cutFromBloodline just added, so sinceDay restarts at today and
		// deceased is false.
		reg.records[player.method_5667()] = Registry.Record(player.method_7334().name, false, VampireAge.currentDay(server))
		reg.method_80()

		// Stats are refreshed before health and blood are filled so the fills use the new original
		// maximums for level 1.
		Vampirism.refreshStats(player)          
		player.method_6033(player.method_6063())
		player.method_7344().method_7580(VampireStats.maxBloodPoints(d.level, true))
		Vampirism.sync(player)
		Vampirism.broadcastEyes(player)         
		

		
		val sw = player.method_51469()
		sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
			class_3417.field_14792, class_3419.field_15248, 0.45f, 0.55f)
		sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
			class_3417.field_15203, class_3419.field_15248, 0.6f, 0.6f)
		ModSounds.play(player, ModSounds.HEARTBEAT, 1.2f, 0.6f, 0.5)
		val dust = class_2390(Vector3f(0.45f, 0.02f, 0.05f), 1.6f)   
		// blood dust spiralling upward around the player
		for (i in 0 until 48) {
			val a = i / 48.0 * Math.PI * 4.0
			val r = 0.6 + i / 48.0 * 0.5
			sw.method_14199(dust, player.method_23317() + Math.cos(a) * r,
				player.method_23318() + i / 48.0 * 2.2, player.method_23321() + Math.sin(a) * r,
				1, 0.0, 0.0, 0.0, 0.0)
		}
		sw.method_14199(class_2398.field_11237, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
			30, 0.4, 0.6, 0.4, 0.02)
		sw.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 0.4, player.method_23321(),
			12, 0.5, 0.2, 0.5, 0.03)

		VampireAbilities.sendAction(player, null, 14)              

		player.method_43496(class_2561.method_43471("message.tvd-vampires.original_awakened"))
	}

	
	/**
	 * Gathers the direct sire and the whole sire line before the fields are cleared, because
	 * clearing first would lose which vampires to detach from.
	 */
	private fun cutFromBloodline(player: class_3222) {
		val d = Vampirism.data(player)
		val parents = linkedSetOf<UUID>()
		d.sireUuid?.let { parents.add(it) }
		parents.addAll(d.sireLine)
		val hadSire = parents.isNotEmpty()

		d.sireName = ""
		d.sireUuid = null
		d.sireLine.clear()
		d.formerSireName = ""
		d.formerSireUuid = null
		d.formerSireLine.clear()
		d.formerSiredByOriginal = false
		d.siredByOriginal = false

		val server = player.field_13995
		
		val reg = registry(server)
		// putIfAbsent keeps the sinceDay of an existing record.
		reg.records.putIfAbsent(player.method_5667(), Registry.Record(player.method_7334().name, false, VampireAge.currentDay(server)))

		for (puuid in parents) {
			// Only online parents have this player removed from progeny and descendants and are
			// pruned; offline ones are skipped here.
			val parent = player.field_13995.method_3760().method_14602(puuid) ?: continue        
			val pd = Vampirism.data(parent); pd.progeny.remove(player.method_5667()); pd.descendants.remove(player.method_5667())
			VampireSires.prune(server, parent.method_5667(), pd)            
		}
		if (hadSire) player.method_43496(class_2561.method_43471("message.tvd-vampires.original_cut_loose"))
	}

	
	/**
	 * Removes the record entirely, so the place frees up whatever the unreplaceable setting;
	 * stored blood above the new non-original cap is clamped down.
	 */
	fun revoke(player: class_3222) {
		val d = Vampirism.data(player)
		d.original = false
		val server = player.field_13995
		val reg = registry(server)
		reg.records.remove(player.method_5667())
		reg.method_80()
		Vampirism.refreshStats(player)
		val cap = Blood.maxPlayerBlood(player).toInt()
		if (player.method_7344().method_7586() > cap) player.method_7344().method_7580(cap)
		Vampirism.sync(player)
	}

	
	/**
	 * Unlike revoke, this keeps the record and marks it deceased, creating one if the player had
	 * none and refreshing the stored name; reputation is only given to a different player who did
	 * the killing.
	 */
	fun slay(player: class_3222, killer: class_1297? = null) {
		val d = Vampirism.data(player)
		d.slainByWhiteOak = true
		d.daggered = false                                 
		if (killer is class_3222 && killer != player) Reputation.killedOriginal(killer)
		val server = player.field_13995
		val reg = registry(server)
		val rec = reg.records.getOrPut(player.method_5667()) {
			Registry.Record(player.method_7334().name, false, VampireAge.currentDay(server))
		}
		rec.deceased = true
		rec.name = player.method_7334().name
		reg.method_80()

		
		val sw = player.method_51469()
		sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
			class_3417.field_14970, class_3419.field_15248, 1.2f, 0.5f)
		sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
			class_3417.field_15013, class_3419.field_15248, 1.2f, 0.6f)
		sw.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
			class_3417.field_15136, class_3419.field_15248, 0.35f, 1.4f)
		sw.method_14199(class_2398.field_11240, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
			60, 0.35, 0.8, 0.35, 0.03)
		sw.method_14199(class_2398.field_11239, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
			12, 0.3, 0.6, 0.3, 0.0)
		sw.method_14199(class_2398.field_11237, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
			40, 0.4, 0.9, 0.4, 0.03)
		sw.method_14199(class_2398.field_22247, player.method_23317(), player.method_23318() + 1.2, player.method_23321(),
			80, 0.6, 1.0, 0.6, 0.02)

		player.method_5639(4)                        

		
		// Every online player gets the message, including the slain one; only the others hear the
		// sound.
		for (p in player.field_13995.method_3760().method_14571()) {
			p.method_43496(class_2561.method_43469("message.tvd-vampires.original_slain", player.method_5476())
				.method_27692(class_124.field_1065))
			if (p != player) p.method_17356(class_3417.field_15136,
				class_3419.field_15248, 0.25f, 0.6f)
		}
	}

	
	/**
	 * Returns the player as a cured non-original with age tracking reset; the registry record
	 * stays deceased, so it still counts toward the cap when places are unreplaceable.
	 */
	fun onRespawnAfterSlain(newPlayer: class_3222) {
		val d = Vampirism.data(newPlayer)
		d.slainByWhiteOak = false
		
		d.original = false
		d.cured = true
		d.bankedDays = 0
		d.turnedAtDay = VampireData.NOT_TURNED
		d.ageDays = -1
		d.lastAgeDay = VampireData.NOT_TURNED
		newPlayer.method_43496(class_2561.method_43471("message.tvd-vampires.original_died"))
	}

	
	/**
	 * Layout: varint max, boolean unreplaceable, varint count, then for each record a name, a
	 * status varint and a long sinceDay, and finally a long holding the current day. Non-originals
	 * get a count of 0 but still receive the settings and the day.
	 */
	private fun sendList(player: class_3222) {
		val server = player.field_13995
		val buf = PacketByteBufs.create()
		buf.method_10804(TvdConfig.MAX_ORIGINALS.value)
		buf.writeBoolean(TvdConfig.ORIGINALS_UNREPLACEABLE.value)
		
		// only originals get to see who the other originals are
		val records: Map<UUID, Registry.Record> = if (Vampirism.isOriginal(player)) registry(server).records else emptyMap()
		buf.method_10804(records.size)
		for ((uuid, rec) in records) {
			val online = server.method_3760().method_14602(uuid)
			// The live profile name is preferred over the stored name.
			buf.method_10814(online?.method_7334()?.name ?: rec.name)
			buf.method_10804(if (rec.deceased) STATUS_DECEASED else if (online != null) STATUS_ONLINE else STATUS_OFFLINE)
			buf.method_10791(rec.sinceDay)
		}
		buf.method_10791(VampireAge.currentDay(server))
		ServerPlayNetworking.send(player, LIST_PACKET, buf)
	}

	fun register() {
		// server.execute moves the reply onto the server thread before the registry and player
		// data are read.
		ServerPlayNetworking.registerGlobalReceiver(REQUEST_PACKET) { server, player, _, _, _ ->
			server.execute { sendList(player) }
		}
		// An original who joins gets a record created if it is missing, renamed and set back to
		// not deceased; anyone else who has a record only gets the stored name refreshed.
		ServerPlayConnectionEvents.JOIN.register(ServerPlayConnectionEvents.Join { handler, _, server ->
			val player = handler.field_14140
			val reg = registry(server)
			if (Vampirism.isOriginal(player)) {
				
				val rec = reg.records.getOrPut(player.method_5667()) {
					Registry.Record(player.method_7334().name, false, VampireAge.currentDay(server))
				}
				rec.name = player.method_7334().name
				rec.deceased = false
				reg.method_80()
			} else {
				
				reg.records[player.method_5667()]?.let { it.name = player.method_7334().name; reg.method_80() }
			}
		})
	}
}
