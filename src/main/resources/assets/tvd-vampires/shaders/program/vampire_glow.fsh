#version 150

uniform sampler2D DiffuseSampler;
uniform float Strength;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec3 colour = texture(DiffuseSampler, texCoord).rgb;
    // Red toward the edges of the view, as strong as the eye glow.
    float edge = smoothstep(0.35, 0.75, length(texCoord - 0.5));
    fragColor = vec4(mix(colour, vec3(0.85, 0.05, 0.08), edge * Strength * 0.6), 1.0);
}
