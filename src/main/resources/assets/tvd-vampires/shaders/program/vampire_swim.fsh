#version 150

uniform sampler2D DiffuseSampler;
uniform float Strength;
uniform float Time;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    // The view ripples and cools with the swim speed.
    vec2 ripple = vec2(sin(texCoord.y * 30.0 + Time * 6.0), cos(texCoord.x * 30.0 + Time * 5.0)) * 0.004 * Strength;
    vec3 colour = texture(DiffuseSampler, texCoord + ripple).rgb;
    fragColor = vec4(mix(colour, colour * vec3(0.7, 0.9, 1.0), Strength * 0.5), 1.0);
}
