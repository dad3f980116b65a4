package name.modid.world

import net.minecraft.class_1923
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_3341
import net.minecraft.class_5819
import kotlin.math.cos
import kotlin.math.sin

/**
 * The White Oak growth rule: a large, strongly horizontal branching habit. Trunks start underground.
 * - Trunk is a thick column with knots bulging out of the bark.
 * - Main branches rise steeply first, then bend outward towards the horizontal.
 * - Leaf blobs along and at the end of the branches form a broad crown.
 * - Exposed root flare ties the trunk into the slope.
 */
class WhiteOakModel private constructor(
    private val bounds: class_3341,
    private val base: class_2338,
    private val seed: Long,
) {
    /**
     * Each logged position keeps one axis. A vertical entry is only replaced by a non-vertical one
     * through log(..., over = true).
     */
    val logs = HashMap<class_2338, class_2350.class_2351>()
    val leaves = LinkedHashMap<class_2338, Int>()
    private val leafSet = LinkedHashSet<class_2338>()
    val footings = ArrayList<class_2338>()
    // Mossy hangers below leaves and small bark plants on the trunks and roots.
    val vines = LinkedHashMap<class_2338, class_2350>()
    val lichen = LinkedHashMap<class_2338, class_2350>()

    private fun inside(pos: class_2338) = bounds.method_14662(pos)

    /**
     * A log always wins over a leaf: placing one drops any leaf already at that position, and
     * leaf() refuses positions that hold logs.
     */
    private fun log(pos: class_2338, axis: class_2350.class_2351, over: Boolean = false) {
        if (!inside(pos)) return
        // A vertical log is only replaced by a horizontal one when over is set.
        if (!over && logs[pos] == class_2350.class_2351.field_11052 && axis != class_2350.class_2351.field_11052) return
        logs[pos] = axis
        // Leaves added earlier by blob() must not survive under a later branch or trunk log.
        leafSet.remove(pos)
    }

    private fun leaf(pos: class_2338) {
        if (inside(pos) && pos !in logs) leafSet.add(pos)
    }

    private fun grow() {
        // Every shape choice draws from this one seeded generator in a fixed order. Reordering,
        // adding or removing a draw changes every tree grown from an existing seed.
        val rng = class_5819.method_43049(seed)
        val trunkHeight = 14 + rng.method_43048(4) // 14..17
        // The lean is at most ±0.05 blocks per level, so a 17-high trunk drifts at most 0.85
        // blocks off the base column.
        val leanX = ((rng.method_43058() - 0.5) * 0.10)
        val leanZ = ((rng.method_43058() - 0.5) * 0.10)

        fun trunkCentre(y: Int): Pair<Double, Double> =
            Pair(base.method_10263() + 0.5 + leanX * y, base.method_10260() + 0.5 + leanZ * y)

        // Chunky solid trunk with a slightly heavy base and gentle crown.
        for (y in -1..trunkHeight) {
            val radius = when {
                // This also covers y = -1, so the widest section starts one level below base.
                y <= 0 -> 3.7
                y == 1 -> 3.2
                y == 2 -> 2.8
                y == 3 -> 2.55
                y < trunkHeight * 0.55 -> 2.35
                y < trunkHeight - 2 -> 2.1
                else -> 1.85
            }
            val (cx, cz) = trunkCentre(y)
            // over = true lets the trunk overwrite horizontal root logs placed by other calls.
            disc(cx, base.method_10264() + y, cz, radius)
        }

        // Knots bulging out of the bark.
        val knots = 3 + rng.method_43048(3)
        repeat(knots) {
            // The draw bound is trunkHeight - 5, so knots stay away from the base and the top of
            // the trunk.
            val y = 3 + rng.method_43048(trunkHeight - 5)
            val angle = rng.method_43058() * Math.PI * 2
            val (cx, cz) = trunkCentre(y)
            ball(cx + cos(angle) * 2.2, base.method_10264() + y + 0.5, cz + sin(angle) * 2.2, 1.1 + rng.method_43058() * 0.5)
        }

        // Relaxed, exposed roots rather than a tight symmetrical flare.
        val rootCount = 7 + rng.method_43048(3)
        for (index in 0 until rootCount) {
            val yaw = Math.PI * 2 * index / rootCount + (rng.method_43058() - 0.5) * 0.45
            val rootLen = 5.0 + rng.method_43058() * 3.5
            var fx = base.method_10263() + 0.5
            var fz = base.method_10260() + 0.5
            var fy = base.method_10264() + 1.8 + rng.method_43058() * 1.0
            val dx = cos(yaw)
            val dz = sin(yaw)
            val axis = axisOf(dx, 0.0, dz)
            var t = 0.0
            // The root drops 0.25 for every 0.5 of length. An 8.5-long root starting 1.8 above
            // base ends about 2.45 below it, which buries its tip.
            while (t < rootLen) {
                val pos = class_2338.method_49637(fx, fy, fz)
                // Roots get a second log below them for the first six steps (t < 2.8) and a side
                // log for the first four (t < 1.6), so they taper away from the trunk.
                log(pos, axis); if (t < 2.8) log(pos.method_10074(), axis); if (t < 1.6) { log(if (axis == class_2350.class_2351.field_11048) pos.method_10095() else pos.method_10078(), axis) }
                fx += dx * 0.5; fz += dz * 0.5; fy -= 0.25; t += 0.5
            }
        }

        // Main wide trunks leave the top acutely, then bend until they are nearly horizontal.
        val (topX, topZ) = trunkCentre(trunkHeight)
        limb(rng, topX, base.method_10264() + trunkHeight - 0.5, topZ, rng.method_43058() * Math.PI * 2,
            Math.toRadians(76.0 + rng.method_43058() * 8.0), 8.0 + rng.method_43058() * 2.0, thick = true, depth = 1)

        // Side leaders fan outward across a wider top tier.
        val topBranches = 5 + rng.method_43048(2)
        val phase = rng.method_43058() * Math.PI * 2
        repeat(topBranches) { index ->
            val yaw = phase + Math.PI * 2 * index / topBranches + (rng.method_43058() - 0.5) * 0.50
            val pitch = Math.toRadians(28.0 + rng.method_43058() * 18.0)
            limb(rng, topX, base.method_10264() + trunkHeight - 0.5, topZ, yaw, pitch, 10.0 + rng.method_43058() * 3.0, thick = true, depth = 0)
        }

        // Lower and middle horizontal arms build the wide mushroom silhouette.
        val middleBranches = 2
        repeat(middleBranches) { index ->
            val yaw = phase + Math.PI / topBranches + index * Math.PI + (rng.method_43058() - 0.5) * 0.6
            val y = base.method_10264() + trunkHeight - 3 - rng.method_43048(2)
            val (cx, cz) = trunkCentre(y - base.method_10264())
            limb(rng, cx, y + 0.5, cz, yaw, Math.toRadians(18.0 + rng.method_43058() * 10.0), 9.0 + rng.method_43058() * 2.0, thick = true, depth = 0)
        }
        val lowerBranches = 1 + rng.method_43048(2)
        repeat(lowerBranches) { index ->
            val yaw = phase + Math.PI / 2 + index * Math.PI + (rng.method_43058() - 0.5) * 0.8
            val y = base.method_10264() + trunkHeight - 7 - rng.method_43048(2)
            val (cx, cz) = trunkCentre(y - base.method_10264())
            limb(rng, cx, y + 0.5, cz, yaw, Math.toRadians(6.0 + rng.method_43058() * 8.0), 9.0 + rng.method_43058() * 2.5, thick = true, depth = 0)
        }

        // One broad central cap ties the arms together without making a round balloon crown.
        blob(rng, topX, base.method_10264() + trunkHeight + 5.0, topZ, 5.0, 3.2)

        finish()
    }

    // A mostly straight branch with small directional wobble. Thick limbs are doubled by neighbouring
    // logs along their first half, and a branch may fork once into a thinner side limb.
    private fun limb(rng: class_5819, x0: Double, y0: Double, z0: Double, yaw0: Double, pitch0: Double,
                     length: Double, thick: Boolean, depth: Int) {
        var x = x0
        var y = y0
        var z = z0
        var yaw = yaw0
        var pitch = pitch0
        val stepSize = 0.5
        var forked = false
        // t advances by 0.5, so a limb of length 10 takes 20 steps.
        var t = 0.0
        while (t < length) {
            val dx = cos(yaw) * cos(pitch)
            val dy = sin(pitch)
            val dz = sin(yaw) * cos(pitch)
            val axis = axisOf(dx, dy, dz)
            val pos = class_2338.method_49637(x, y, z)
            log(pos, axis)
            // Only the first half of a thick limb is doubled.
            if (thick && t < length * 0.5) {
                if (axis == class_2350.class_2351.field_11052) {
                    log(pos.method_10078(), axis)
                    log(pos.method_10095(), axis)
                } else {
                    log(pos.method_10084(), axis)
                    log(if (axis == class_2350.class_2351.field_11048) pos.method_10095() else pos.method_10078(), axis)
                }
            }
            // Scattered leaf clumps along the outer part of the branch.
            if (t > length * 0.55 && rng.method_43048(5) == 0) blob(rng, x, y + 1.0, z, 2.3, 1.5)
            // The fork point is re-rolled on every step between 0.35 and 0.55 of the length. The
            // fork's limb is grown in full, drawing random numbers, before this limb continues.
            if (!forked && depth < 2 && t > length * (0.35 + rng.method_43058() * 0.2)) {
                forked = true
                val side = if (rng.method_43056()) 1 else -1
                // depth < 2 caps recursion. A depth-0 limb forks twice in a chain, while the
                // depth-1 central limb forks only once.
                limb(rng, x, y, z, yaw + side * (0.6 + rng.method_43058() * 0.5), pitch + 0.15, length * (0.45 + rng.method_43058() * 0.15), thick = false, depth = depth + 1)
            }
            x += dx * stepSize
            y += dy * stepSize
            z += dz * stepSize
            t += stepSize
            // Over 20 steps this lowers the pitch by 0.24 rad, about 14°.
            pitch -= 0.012 // keep arms nearly level; do not droop into weeping branches.
            yaw += (rng.method_43058() - 0.5) * 0.08
        }
        blob(rng, x, y + 0.6, z, if (thick) 4.4 else 3.3, if (thick) 2.6 else 2.1)
    }

    // Irregular rounded terminal mass. The downward ellipsoid bias creates a soft ceiling hanging below
    // the platform, like substantial mushroom caps rather than a perfectly symmetric sphere.
    private fun blob(rng: class_5819, cx: Double, cy: Double, cz: Double, r: Double, ry: Double) {
        // One extra cell on each side covers centres that are not block-aligned.
        val ri = r.toInt() + 1
        val yi = ry.toInt() + 1
        for (dy in -yi..yi) for (dx in -ri..ri) for (dz in -ri..ri) {
            val pos = class_2338.method_49637(cx + dx, cy + dy, cz + dz)
            val ex = (pos.method_10263() + 0.5 - cx) / r
            val ey = (pos.method_10264() + 0.5 - cy) / ry
            val ez = (pos.method_10260() + 0.5 - cz) / r
            val q = ex * ex + ey * ey + ez * ez
            // Below the centre the effective radius shrinks. Straight down, q + 0.6·ey² ≤ 1 gives
            // |ey| ≤ 0.79, so the underside reaches about 79% of ry.
            val bottomWeight = if (ey < 0.0) ey * ey * 0.6 else 0.0
            if (q + bottomWeight > 1.0) continue
            // Slightly thin the very outer skirt: less uniform than a sphere, still a broad blob.
            if (q > 0.62 && rng.method_43048(3) == 0) continue
            leaf(pos)
        }
    }

    private fun disc(cx: Double, y: Int, cz: Double, radius: Double) {
        val r = radius.toInt() + 1
        for (dx in -r..r) for (dz in -r..r) {
            val pos = class_2338.method_49637(cx + dx, y.toDouble(), cz + dz)
            val px = pos.method_10263() + 0.5 - cx
            val pz = pos.method_10260() + 0.5 - cz
            // Cells count when their centres are within radius, measured from the fractional trunk
            // centre.
            if (px * px + pz * pz <= radius * radius) log(pos, class_2350.class_2351.field_11052, over = true)
        }
    }

    private fun ball(cx: Double, cy: Double, cz: Double, radius: Double) {
        val r = radius.toInt() + 1
        for (dx in -r..r) for (dy in -r..r) for (dz in -r..r) {
            val pos = class_2338.method_49637(cx + dx, cy + dy, cz + dz)
            val px = pos.method_10263() + 0.5 - cx
            val py = pos.method_10264() + 0.5 - cy
            val pz = pos.method_10260() + 0.5 - cz
            // Existing logs are skipped, so knots never change the axis of a root or branch they
            // overlap.
            if (px * px + py * py + pz * pz <= radius * radius && pos !in logs) log(pos, class_2350.class_2351.field_11052)
        }
    }

    /**
     * On ties the vertical axis wins, then field_11048.
     */
    private fun axisOf(dx: Double, dy: Double, dz: Double): class_2350.class_2351 = when {
        kotlin.math.abs(dy) >= kotlin.math.abs(dx) && kotlin.math.abs(dy) >= kotlin.math.abs(dz) -> class_2350.class_2351.field_11052
        kotlin.math.abs(dx) >= kotlin.math.abs(dz) -> class_2350.class_2351.field_11048
        else -> class_2350.class_2351.field_11051
    }

    private fun finish() {
        fun solid(pos: class_2338) = pos in logs || pos in leafSet

        // Assign leaf distance by 6-connectivity from the logs, capped at 7; leaves out of reach get 7.
        val queue = ArrayDeque<class_2338>()
        for (pos in logs.keys) class_2350.entries.forEach { dir ->
            val npos = pos.method_10093(dir)
            if (npos in leafSet && npos !in leaves) { leaves[npos] = 1; queue.add(npos) }
        }
        while (!queue.isEmpty()) {
            val pos = queue.removeFirst()
            val distance = leaves.getValue(pos)
            // Leaves at distance 6 are recorded but not expanded. The search itself therefore
            // assigns only 1..6, and the loop after it gives 7 to the rest.
            if (distance >= 6) continue
            class_2350.entries.forEach { dir ->
                val npos = pos.method_10093(dir)
                if (npos in leafSet && npos !in leaves) { leaves[npos] = distance + 1; queue.add(npos) }
            }
        }
        for (pos in leafSet) if (pos !in leaves) leaves[pos] = 7

        // Footings: the lowest near-ground log in each column.
        val lowestLog = HashMap<Long, class_2338>()
        for (pos in logs.keys) {
            // Only logs up to 3 above base can be footings, so low-hanging arms never count.
            if (pos.method_10264() > base.method_10264() + 3) continue
            val key = class_1923.method_8331(pos.method_10263(), pos.method_10260())
            val old = lowestLog[key]
            if (old == null || pos.method_10264() < old.method_10264()) lowestLog[key] = pos
        }
        footings.addAll(lowestLog.values)

        // Mossy vines hang from loose under-edges of the crown. Most leaves still have nothing under
        // them, so this reads as clumps rather than wallpaper.
        for (pos in leafSet) {
            if (solid(pos.method_10074())) continue
            // mix is deterministic per position, so roughly one in nine eligible leaves starts a
            // vine, always the same ones for a given seed.
            if (WhiteOakTree.mix(seed, pos.method_10263(), pos.method_10264(), pos.method_10260()) % 9 != 0) continue
            val choice = WhiteOakTree.mix(seed, pos.method_10263(), pos.method_10264() + 1, pos.method_10260())
            // The low two bits pick the face. The remaining bits give a length of 2..6.
            val face = class_2350.method_10139(choice and 3)
            val start = pos.method_10093(face)
            if (solid(start)) continue
            val length = 2 + (choice ushr 2) % 5
            for (offset in 0 until length) {
                val vine = start.method_10087(offset)
                // A strand stops at its first blocked, taken or out-of-bounds cell and never skips
                // past one.
                if (solid(vine) || vine in vines || !inside(vine)) break
                // The opposite face is stored.
                vines[vine] = face.method_10153()
            }
        }
        // Sparse lichen and moss vines on the exposed bark.
        for (pos in logs.keys) {
            // Bark decoration is limited to the range from base to 16 above it.
            if (pos.method_10264() < base.method_10264() || pos.method_10264() > base.method_10264() + 16) continue
            val choice = WhiteOakTree.mix(seed, pos.method_10263(), pos.method_10264(), pos.method_10260())
            val face = class_2350.method_10139(choice and 3)
            val spot = pos.method_10093(face)
            if (solid(spot) || spot in vines || spot in lichen || !inside(spot)) continue
            // Vine strands (about 1 in 23) appear only above base + 5 and are 1..4 long. Lichen
            // (about 1 in 29) appears only up to base + 10 and is never placed where a strand
            // went.
            if (pos.method_10264() > base.method_10264() + 5 && (choice ushr 2) % 23 == 0) {
                val length = 1 + (choice ushr 7) % 4
                for (offset in 0 until length) {
                    val strand = spot.method_10087(offset)
                    if (solid(strand) || strand in vines || !inside(strand)) break
                    if (strand.method_10264() < base.method_10264()) break
                    vines[strand] = face.method_10153()
                }
            } else if (pos.method_10264() <= base.method_10264() + 10 && (choice ushr 2) % 29 == 0) {
                lichen[spot] = face.method_10153()
            }
        }
    }

    companion object {
        fun grow(base: class_2338, seed: Long, bounds: class_3341) = WhiteOakModel(bounds, base, seed).run { grow(); this }
    }
}
