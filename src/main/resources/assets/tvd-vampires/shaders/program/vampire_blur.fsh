#version 150

uniform sampler2D DiffuseSampler;
uniform sampler2D TrailsSampler;
uniform float Strength;

in vec2 texCoord;
in vec2 oneTexel;
out vec4 fragColor;

void main() {
    // Own speed blurs the view outward from the centre; the after-images in the trails target are
    // smeared sideways and laid over it.
    vec2 outward = (texCoord - 0.5) * 0.015 * Strength;
    vec3 colour = vec3(0.0);
    vec4 trail = vec4(0.0);
    for (int i = 0; i < 8; i++) {
        colour += texture(DiffuseSampler, texCoord - outward * float(i)).rgb;
        trail += texture(TrailsSampler, texCoord - vec2(oneTexel.x * float(i) * 3.0, 0.0)) * (1.0 - float(i) / 8.0);
    }
    colour /= 8.0;
    trail /= 4.5;
    fragColor = vec4(mix(colour, trail.rgb / max(trail.a, 0.001), clamp(trail.a, 0.0, 1.0) * 0.6), 1.0);
}
